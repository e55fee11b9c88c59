/*
 * Shows a modal bottom sheet where the user picks a snooze length of 1 to 10 days on a two-column
 * wheel, with numbers on the left and a day unit label on the right. The caller's VisibleSate
 * drives it: the sheet composes only while visible is true, and each close path sets it back to
 * false. The close icon and the Done button first animate the sheet away, then clear visibility;
 * Done also reports the picked day count.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.GlButton
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.CenterTitle
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.components.wheelpicker.WheelPicker2
import com.zaldanor.android.picturexx.ui.components.wheelpicker.WheelPicker2State
import kotlinx.coroutines.launch

/**
 * Preview wrapper that starts with the sheet visible and ignores the result.
 */
@Composable
private fun SnoozeBottomSheetDialogPreview() {
    SnoozeBottomSheetDialog(rememberVisibleSate(true)) { }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SnoozeBottomSheetDialog(
    visibleSate: VisibleSate,
    onDone: (index: Int) -> Unit
) {
    // Returning early leaves everything below out of composition, so the remembered wheel state is
    // created anew each time the sheet reopens.
    if (!visibleSate.visible) {
        return
    }
    val coroutineScope = rememberCoroutineScope()
    val dayString = getSr(R.string.growit_snoozepop_oneday_text)
    // Both unit labels are read here so the picker callback can swap between them without making
    // composable calls.
    val daysString = getSr(R.string.growit_snoozepop_onemoreday_text)
    // skipPartiallyExpanded opens the sheet fully instead of stopping at a half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The first column lists "1" through "10", so index i means i + 1 days. The second column
    // starts with a single singular unit label.
    val wheelPicker2State = remember {
        WheelPicker2State(
            (1..10).map { "$it" },
            listOf(dayString),
            1,
            0
        )
    }

    val windowInsets = WindowInsets.navigationBars

    // A swipe or scrim tap only clears visibility, with no hide animation launched from here.
    ModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = {
            visibleSate.visible = false
        },
        contentWindowInsets = { windowInsets }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            CenterTitle(
                modifier = Modifier.fillMaxWidth(),
                title = getSr(id = R.string.growit_reminder_moreact_pop_btna),
                onCloseClick = {
                    coroutineScope
                        .launch {
                            // Visibility is cleared in invokeOnCompletion so the sheet leaves
                            // composition only after hide() ends. The handler also runs if that
                            // coroutine is cancelled.
                            sheetState.hide()
                        }
                        .invokeOnCompletion {
                            visibleSate.visible = false
                        }
                }
            )

            // Index 0 gets the singular note with a fixed "1". Index 4, for example, gets the
            // plural note with "5".
            val snoozeText = if (wheelPicker2State.selectedIndex1 == 0) {
                String.format(getSr(R.string.growit_snoozepop_note_oneday_text), "1")
            } else {
                stringResource(R.string.growit_snoozepop_note_onemoreday_text, (wheelPicker2State.selectedIndex1 + 1).toString())
            }
            Text(
                snoozeText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            WheelPicker2(
                wheelPicker2State = wheelPicker2State,
                weight1 = 2f,
                weight2 = 1f,
                visibleItemCount = 3,
                infinite1 = false,
                infinite2 = false,
                onSelected1 = { index, _ ->
                    wheelPicker2State.selectedIndex1 = index
                    // switch the unit label between singular and plural
                    if (index > 0) {
                        // replaceAll rewrites every entry in data2, here its one label, to the
                        // plural form once more than one day is selected.
                        wheelPicker2State.data2.replaceAll { daysString }
                    } else {
                        wheelPicker2State.data2.replaceAll { dayString }
                    }
                },
                onSelected2 = { _, _ ->
                }
            )

            val doneString = getSr(R.string.growit_mygarden_pop_done)
            GlButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 20.dp),
                text = doneString,
                onClick = {
                    coroutineScope
                        .launch {
                            sheetState.hide()
                        }
                        .invokeOnCompletion {
                            visibleSate.visible = false
                            // Reports days, not the index: picking "3" at index 2 calls onDone(3).
                            // This runs after hide finishes and after visibility is already false.
                            onDone(wheelPicker2State.selectedIndex1  + 1)
                        }
                }
            )
        }
    }
}
