/*
 * Renders plant care reminders with Compose: a collapsible card for each reminder type that lists
 * reminder rows, plus an empty-state block. ReminderCard keeps no expansion state of its own. The
 * caller passes isExpand and gets toggles through onExpandedChanged, so the parent owns that flag.
 * Each row sends check changes and menu choices upward, and the card wraps those callbacks so each
 * event carries its entity. Only whether a row's option menu is open is held locally, in
 * remembered state inside that row.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.GlCardFilled
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.ReminderEntity
import com.zaldanor.android.picturexx.enums.ReminderOptionType
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.theme.GlTextColor
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType

import java.util.Date

/**
 * Draws one reminder row: image, name and last-care line, then either a snooze label or a
 * checkbox, with an optional overflow button laid over the top-right corner. It changes no data
 * itself; every interaction is reported through the callbacks.
 */
@Composable
fun ReminderItem(
    reminderEntity: ReminderEntity,
    visibleOptionButton: Boolean,
    onOptionClick: (option: ReminderOptionType) -> Unit,
    onCheckChanged: (isChecked: Boolean) -> Unit,
    onItemClick: (entity: ReminderEntity) -> Unit
) {
    // Each row remembers its own menu visibility, starting closed, so opening one row's menu
    // leaves the other rows unaffected.
    val sate = rememberVisibleSate(false)
    // A Box lets the option button overlap the Row instead of taking width in it; tapping anywhere
    // in the row reports the whole entity.
    Box(
        modifier = Modifier.fillMaxWidth()
            .clickable(onClick = { onItemClick(reminderEntity) }),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GlImage(
                reminderEntity.imageUrl,
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .padding(start = 12.dp)
                    .size(96.dp)
                    .clip(MaterialTheme.shapes.medium),
            )

            // weight(1f) gives the text column all leftover width, which keeps the checkbox or
            // snooze label pinned to the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                // A null nickname shows as empty text, so the row keeps its layout.
                ResizableText(
                    text = reminderEntity.nickname ?: "",
                    style = MaterialTheme.typography.titleMedium
                )
                // The color depends only on OVERDUE: overdue reminders use a fixed ARGB literal,
                // and every other status uses the theme's color666666.
                ResizableText(
                    text = stringResource(
                        R.string.growit_home_todaycare_lasttime,
                        reminderEntity.lastOperateDateDisplay
                    ),
                    color = if (reminderEntity.operateStatus == ReminderEntity.OperateStatus.OVERDUE) Color(
                        0xFFFF624D
                    ) else GlTextColor.color666666(),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // A snoozed reminder shows this label instead of a checkbox, so it cannot be checked
            // from the row while isSnooze is true.
            if (reminderEntity.isSnooze) {
                // 推迟完成
                Text(
                    text = getSr(R.string.growit_reminder_act_snooze_done),
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.padding(end = 12.dp)
                )
            } else {
                // The checked state is derived from the entity's status on each composition, so
                // the box only changes once the caller supplies an entity whose status is DONE.
                Checkbox(
                    checked = reminderEntity.operateStatus == ReminderEntity.OperateStatus.DONE,
                    onCheckedChange = onCheckChanged,
                )
            }
        }

        // 右上角的三个点按钮
        if (visibleOptionButton) {
            // Aligned to TopEnd inside the outer Box, this overlays the row's top-right corner.
            Box(
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                // Tapping only sets visible; the shared state object carries that change to the
                // menu below.
                IconButton(
                    onClick = { sate.visible = true }
                ) {
                    Image(
                        painter = painterResource(R.drawable.btn_more_green),
                        contentDescription = "More Button Icon",
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                        modifier = Modifier.size(dimensionResource(R.dimen.icon_small))
                    )
                }

                // It receives the same state the button sets, so the button opens it. The first
                // lambda maps to SNOOZE, the second to a log-last-care option.
                ReminderOptionMenu(
                    reminderEntity.careReminderType,
                    sate,
                    { onOptionClick(ReminderOptionType.SNOOZE) },
                    {
                        // Any type other than WATERING, not just fertilizing, falls through to
                        // LOG_LAST_FERTILIZING.
                        if (reminderEntity.careReminderType == CareReminderType.WATERING) {
                            onOptionClick(ReminderOptionType.LOG_LAST_WATERING)
                        } else {
                            onOptionClick(ReminderOptionType.LOG_LAST_FERTILIZING)
                        }
                    }
                )
            }
        }
    }
}

/**
 * Shows a header for one reminder type and, when expanded, its reminder rows separated by
 * dividers. Expansion is entirely caller-driven: the card only reads isExpand and asks for the
 * flipped value.
 */
@Composable
fun ReminderCard(
    reminderType: CareReminderType,
    reminderList: List<ReminderEntity>,
    isExpand: Boolean,
    visibleOptionButton: Boolean,
    onCheckChanged: (Boolean, entity: ReminderEntity) -> Unit,
    onExpandedChanged: (isExpand: Boolean) -> Unit,
    onOptionClick: (ReminderOptionType, entity: ReminderEntity) -> Unit,
    onItemClick: (entity: ReminderEntity) -> Unit,
) {
    // Animates between 0 and 180 degrees when isExpand flips. It is applied through graphicsLayer
    // so the arrow turns without a new layout pass.
    val arrowRotate by animateFloatAsState(
        if (isExpand) 180f else 0f
    )
    // animateContentSize smooths the height change as the list appears or disappears.
    GlCardFilled(
        modifier = Modifier
            .padding(top = 12.dp)
            .animateContentSize()
            .fillMaxWidth()
    ) {
        // Both the whole header row and the arrow button call onExpandedChanged(!isExpand), so
        // either one toggles the card.
        Row(
            modifier = Modifier
                .clickable { onExpandedChanged(!isExpand) }
                .padding(vertical = 3.dp)
                .padding(start = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Any type other than WATERING gets the fertilize icon and title.
            GlImage(
                drawableRes = if (reminderType == CareReminderType.WATERING) R.drawable.icon_title_water else R.drawable.icon_title_fertilize,
                modifier = Modifier.size(24.dp)
            )
            Text(
                getSr(if (reminderType == CareReminderType.WATERING) R.string.food_waterheadline_title else R.string.growit_detailspage_fertilize_title),
                style = MaterialTheme.typography.titleMedium,
            )
            // The count reflects the full list size whether or not the card is expanded.
            Text(" (${reminderList.size})")

            Spacer(Modifier.weight(1f))

            IconButton(
                onClick = { onExpandedChanged(!isExpand) },
            ) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer {
                        this.rotationZ = arrowRotate
                    }
                )
            }
        }

        // When collapsed, only the header is composed; no rows or dividers exist.
        if (isExpand) {
            HorizontalDivider(Modifier.fillMaxWidth())

            // A row shows its option button only if the card allows it and the reminder is not
            // DONE. The check and option callbacks are wrapped to add the entity; onItemClick
            // already receives it.
            reminderList.forEachIndexed { index, entity ->
                ReminderItem(
                    reminderEntity = entity,
                    visibleOptionButton = visibleOptionButton && entity.operateStatus != ReminderEntity.OperateStatus.DONE,
                    onCheckChanged = { onCheckChanged(it, entity) },
                    onOptionClick = { onOptionClick(it, entity) },
                    onItemClick = onItemClick
                )
                // Dividers go only between rows. With three items, indices 0 and 1 get one and
                // index 2 does not. An empty list draws just the divider under the header.
                if (index != reminderList.size - 1)
                    HorizontalDivider(Modifier.fillMaxWidth())
            }
        }
    }

}

/**
 * Empty-state block: a centered illustration above two centered lines. The caller's modifier is
 * applied before fillMaxWidth and the vertical padding.
 */
@Composable
fun TodayEmptyItem(modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(
            20.dp,
            alignment = Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Crop scales the image to fill the 120×68 dp box and cuts off whatever overflows.
        GlImage(
            drawableRes = R.drawable.img_notask,
            modifier = Modifier
                .width(120.dp)
                .height(68.dp),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.spacedBy(
                8.dp,
                alignment = Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResizableText(
                text = getSr(R.string.growit_reminder_notask_titlea),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            ResizableText(
                text = getSr(R.string.growit_reminder_notask_titleb),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Interactive preview of a single watering row with the option button visible.
 */
@Composable
@Preview
private fun ReminderItemPreview() {
    var isChecked by remember { mutableStateOf(false) }
    // This runs in the composable body, so it is called again on every recomposition of the
    // preview.
    AppContext.pushContext(LocalContext.current)
    ReminderItem(
        reminderEntity = ReminderEntity(
            uid = "",
            id = 0,
            imageUrl = "",
            nickname = "Tomato",
            careReminderType = CareReminderType.WATERING,
            reminderFrequency = 1,
            lastOperateDate = Date(),
        ),
        visibleOptionButton = true,
        onOptionClick = {},
        onCheckChanged = { isChecked = it },
        onItemClick = {}
    )
}

/**
 * Card preview on a Pixel 6 profile in light and dark themes, holding one watering reminder.
 */
@Composable
@Preview(device = Devices.PIXEL_6)
@PreviewLightDark
private fun ReminderCardPreview() {
    // The expansion flag is held here and fed back through onExpandedChanged, which makes the
    // header toggle work inside the preview.
    var isExpand by remember { mutableStateOf(false) }

    ReminderCard(
        reminderType = CareReminderType.WATERING,
        reminderList = listOf(
            ReminderEntity(
                uid = "",
                id = 0,
                imageUrl = "",
                nickname = "Tomato",
                careReminderType = CareReminderType.WATERING,
                reminderFrequency = 1,
                lastOperateDate = Date(),
            )
        ),
        isExpand = isExpand,
        visibleOptionButton = true,
        onCheckChanged = { _, _ -> },
        onExpandedChanged = { isExpand = it },
        onOptionClick = { t, entity -> },
        onItemClick = {}
    )
}
