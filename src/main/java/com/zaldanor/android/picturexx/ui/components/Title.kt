/*
 * Reusable Compose title rows for screens and sheets: a plain title, a title with a "learn more"
 * link, a title with highlighted substrings, a centred title with an optional close button, a
 * Cancel/Done header, and headers with a month picker or a badge. Each public composable takes a
 * Modifier from the caller and lays out text, buttons and icons in a Row or Column.
 * TitleWithMonthSelect is the only one that holds state. It creates a visibility state, sets it
 * from its month button, and passes that same object to MonthBottomSheetDialog. Each @Preview
 * function only renders its composable with sample values.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.dialog.MonthBottomSheetDialog
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.evberia.generatedAPI.kotlinAPI.enums.Month

@Composable
@Preview
private fun TitleWithViewAllPreview() {
    TitleWithViewAll(modifier = Modifier, title = "title")
}


@Composable
fun TitleWithViewAll(
    modifier: Modifier,
    title: String,
    onClick: () -> Unit = {},
) {
    // SpaceBetween together with the weighted title keeps the link group pinned to the end edge. A
    // long title therefore wraps inside the remaining width instead of pushing the link off
    // screen.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width left after the link group has been measured.
        SingleTitle(modifier = Modifier.weight(1f), title = title)
        // Only this inner row is clickable, so taps on the title itself do not trigger onClick.
        Row(
            modifier = Modifier.clickable(onClick = { onClick() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = R.string.home_tap_to_learn_more.sr,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge,
            )
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                "more",
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}


@Composable
@Preview
private fun SingleTitlePreview() {
    SingleTitle(modifier = Modifier, "title")
}

@Composable
fun SingleTitle(modifier: Modifier, title: String) {
    Text(
        modifier = modifier,
        style = MaterialTheme.typography.titleMedium,
        text = title,
    )
}


@Preview
@Composable
private fun MediumTitleWithHighlight() {
    MediumTitleWithHighlight(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black),
        title = "Guide you to care Tomatos step by step and give you more plant tips",
        highlightTexts = listOf("Tomatos")
    )
}


/**
 * Draws the title in labelLarge with titleColor, then restyles each highlight text with
 * titleMedium and highlightColor. Both colours default to theme colours that are read at call
 * time.
 */
@Composable
fun MediumTitleWithHighlight(
    modifier: Modifier,
    title: String,
    highlightTexts: List<String>,
    highlightColor: Color = MaterialTheme.colorScheme.primary,
    titleColor: Color = MaterialTheme.colorScheme.onPrimary
) {
    // The full title is appended first. The style ranges added afterwards are offsets into that
    // same text, so they line up.
    val annotatedString = buildAnnotatedString {
        append(title)
        // Only the first, case-sensitive match of each item is styled. For example, "Tomatos" in
        // the preview title starts at index 18, so characters 18 to 25 get the highlight. A second
        // occurrence stays plain.
        highlightTexts.forEach { item ->
            val start = title.indexOf(item)
            // Items that never occur in the title are skipped, so no out-of-range style is added.
            if (start < 0) return@forEach
            addStyle(
                MaterialTheme.typography.titleMedium.toSpanStyle()
                    .copy(color = highlightColor),
                start,
                start + item.length
            )
        }
    }

    // The base style covers the whole text. The span styles added above override it only inside
    // their ranges.
    Text(
        modifier = modifier,
        style = MaterialTheme.typography.labelLarge.copy(color = titleColor),
        text = annotatedString
    )
}

@Composable
@Preview
private fun CenterTitle() {
    CenterTitle(
        modifier = Modifier.fillMaxWidth(),
        title = "Title1"
    )
}

@Composable
fun CenterTitle(
    modifier: Modifier,
    title: String,
    visibleDivider: Boolean = false,
    showClose: Boolean = true,
    onCloseClick: () -> Unit = {},
) {
    // The 8dp top padding is added to the caller's modifier, so it always applies on top of
    // whatever the caller passes.
    Column(
        modifier = modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The equal 60dp padding on both sides keeps the title visually centred. It also stops
            // the title running under the close button at the end edge, whether or not that button
            // is shown.
            Text(
                text = title,
                modifier = Modifier.padding(start = 60.dp, end = 60.dp),
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center,
            )
            if (showClose) {
                // The close button is aligned to CenterEnd inside the same Box, so it overlaps the
                // title's end padding rather than taking up layout space of its own.
                IconButton(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    onClick = onCloseClick,
                ) {
                    GrowItIcons.Close()
                }
            }

        }
        // The divider is off by default. When shown, it is a 0.5dp line spaced 8dp below the title
        // box.
        if (visibleDivider) {
            Divider(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                thickness = 0.5.dp,
            )
        }
    }
}

@Composable
@Preview
private fun CancelAndDoneTitlePreview() {
    CancelAndDoneTitle(
        modifier = Modifier,
        title = "!234",
        onCancel = {},
        onDone = {}
    )
}

@Composable
fun CancelAndDoneTitle(
    modifier: Modifier,
    title: String? = null,
    onCancel: () -> Unit,
    onDone: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(onClick = onCancel) {
            Text(
                text = "Cancel",
                style = MaterialTheme.typography.titleMedium
            )
        }
        // A null title becomes empty text, but the weighted Text still fills the middle. Cancel
        // therefore stays at the start and Done stays at the end.
        Text(
            text = title ?: "",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
        TextButton(onClick = onDone) {
            Text(
                text = "Done",
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

@Composable
@Preview
private fun TitleWithMonthSelectPreview() {
    TitleWithMonthSelect(
        title = "title",
        month = Month.APRIL,
        onMonthSelected = {},
    )
}

@Composable
fun TitleWithMonthSelect(
    modifier: Modifier = Modifier,
    title: String,
    month: Month,
    onMonthSelected: (month: Month) -> Unit,
    visibleMore: Boolean = false
) {

    // The state starts hidden. It is set to visible only by the month button, and the same object
    // is handed to MonthBottomSheetDialog below.
    val sate = rememberVisibleSate(false)

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically

    ) {

        ResizableText(
            modifier = Modifier,
            text = title,
            style = MaterialTheme.typography.headlineSmall
        )

        // A fixed 32dp height and narrow horizontal padding keep the month chip compact next to
        // the larger headline.
        OutlinedButton(
            onClick = { sate.visible = true },
            modifier = Modifier
                .height(32.dp),
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            ResizableText(
                modifier = Modifier,
                text = GrowItDateUtils.getShortMonthString(month).sr,
                style = MaterialTheme.typography.titleSmall
            )
            // The null contentDescription leaves the arrow undescribed, so the month text carries
            // the button's meaning.
            Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)

        }
        // The weighted spacer pushes the optional more button to the end edge.
        Spacer(modifier = Modifier.weight(1f))
        if (visibleMore) {
            IconButton(onClick = { }) {
                GrowItIcons.More()
            }
        }
    }

    // The dialog is emitted after the Row, not inside it. Each chosen month is forwarded to
    // onMonthSelected, and the caller is expected to pass the new value back as month.
    MonthBottomSheetDialog(
        visibleSate = sate,
        selectedMonth = month,
        onDone = { onMonthSelected(it) }
    )
}

@Composable
@Preview
private fun TitleWithMorePreview() {
    TitleWithMore(
        modifier = Modifier,
        title = "title",
        badge = "badge"
    )
}

/**
 * Same layout as TitleWithMonthSelect, but with an optional badge text in place of the month
 * picker. It holds no state.
 */
@Composable
fun TitleWithMore(
    modifier: Modifier = Modifier,
    title: String,
    badge: String? = null,
    visibleMore: Boolean = false
) {


    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically

    ) {

        ResizableText(
            modifier = Modifier,
            text = title,
            style = MaterialTheme.typography.headlineSmall
        )
        // The badge is shown only when it is non-null, directly after the title and 8dp away from
        // it.
        badge?.let { badge ->
            Text(text = badge)
        }
        Spacer(modifier = Modifier.weight(1f))
        if (visibleMore) {
            IconButton(onClick = { }) {
                GrowItIcons.More()
            }
        }
    }
}
