/*
 * Draws the home screen's today-care section: a title with the reminder count, an optional weather
 * row, and a card showing one reminder with a view-all button. The card features the first
 * reminder not yet done, or the first reminder when all are done. Its icon and headline follow
 * that reminder's care type. User actions go out through the caller's callbacks, so the caller
 * must supply new data for anything to change.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.GlCardFilled
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.ReminderEntity
import com.evberia.generatedAPI.kotlinAPI.careguide.Weather
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType

/**
 * Shows nothing at all when the reminder list is empty; otherwise it always shows exactly one
 * reminder, however many are passed in.
 */
@Composable
fun HomeTodayCare(
    modifier: Modifier,
    data: List<ReminderEntity>,
    weather: Weather?,
    onViewAllClick: () -> Unit,
    onCheckChanged: (Boolean, ReminderEntity) -> Unit,
    onItemClick: (ReminderEntity) -> Unit,
) {
    // Returning here keeps data.first() below from throwing on an empty list.
    if (data.isEmpty()) return
    // Show the first reminder that is not done yet, or the first one if all are done
    val firstNotDoneItem =
        data.firstOrNull { it.operateStatus != ReminderEntity.OperateStatus.DONE } ?: data.first()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The count covers every reminder, done or not; five reminders give "(5)".
        TitleWithMore(
            Modifier.fillMaxWidth(),
            getSr(R.string.growit_home_todaycare_title),
            "(${data.size})"
        )
        // The weather row appears only when weather is non-null, shifted up 2dp to sit closer to
        // the title.
        weather?.let { weather ->
            WeatherItem(
                Modifier
                    .offset(y = -2.dp)
                    .fillMaxWidth(),
                weather
            )
        }
        GlCardFilled(modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()) {

            Row(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 4.dp)
                    .padding(start = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon here and the headline below use matching when branches: WATERING gets
                // the water pair, and any other type falls through to the fertilize pair. A new
                // type needs both branches changed together.
                GlImage(
                    when (firstNotDoneItem.careReminderType) {
                        CareReminderType.WATERING -> R.drawable.icon_title_water
                        else -> R.drawable.icon_title_fertilize
                    }, Modifier.size(24.dp)
                )
                Text(
                    when (firstNotDoneItem.careReminderType) {
                        CareReminderType.WATERING -> getSr(R.string.food_waterheadline_title)
                        else -> getSr(R.string.growit_detailspage_fertilize_title)
                    }, style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.weight(1f))
            }
            // The check callback binds firstNotDoneItem, so the caller learns which reminder
            // changed. remember keeps one item-click lambda until onItemClick changes, and the
            // empty onOptionClick makes options do nothing here.
            ReminderItem(
                reminderEntity = firstNotDoneItem,
                false,
                onOptionClick = {},
                onCheckChanged = { isChecked ->
                    onCheckChanged(
                        isChecked,
                        firstNotDoneItem
                    )
                },
                onItemClick = remember(onItemClick) {
                    { onItemClick(it) }
                }
            )
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
            )
            // Spans the card width and passes clicks straight to onViewAllClick.
            TextButton(
                onClick = onViewAllClick,
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
            ) {
                Text(text = getSr(R.string.growit_home_todaycare_viewall))
            }
        }
    }
}
