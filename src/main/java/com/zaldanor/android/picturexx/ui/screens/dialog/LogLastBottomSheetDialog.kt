/*
 * Shows a modal bottom sheet where the user picks the date of the last watering or fertilizing and
 * passes that date to a callback. The caller owns visibility through a VisibleSate: nothing is
 * drawn while it is false, and both dismissing the sheet and pressing Done set it back to false.
 * The month/day/year picker state is built off the main thread, so the picker only appears once
 * that state exists. On Done the sheet first animates closed, and only then is the chosen date
 * passed to onDone.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.GlButton
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.enums.ReminderOptionType
import com.zaldanor.android.picturexx.ui.components.CenterTitle
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.components.wheelpicker.MonthAndDayAndYearWheelPicker
import com.zaldanor.android.picturexx.ui.components.wheelpicker.MonthAndDayAndYearWheelPickerSate
import com.zaldanor.android.picturexx.utils.GrowItDateUtils

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers the composition's context with AppContext, then renders the watering variant already
 * visible with a callback that does nothing.
 */
@Preview
@Composable
private fun LogLastWateringBottomSheetDialogPreview() {
    AppContext.pushContext(LocalContext.current)
    LogLastBottomSheetDialog(
        ReminderOptionType.LOG_LAST_WATERING,
        rememberVisibleSate(true),
    ) {}
}

@Composable
fun LogLastBottomSheetDialog(
    careReminderType:ReminderOptionType,
    visibleSate: VisibleSate,
    onDone: (Date) -> Unit
) {
    // Returning early drops the remembered scope, sheet state and picker state, so each reopening
    // builds them again and the picker starts from the current date.
    if (!visibleSate.visible) {
        return
    }
    val scope = rememberCoroutineScope()
    // Passing true skips the partially expanded stop, so the sheet opens fully expanded.
    val sheetState = rememberModalBottomSheetState(true)
    // The picker state is built on the IO dispatcher and stays null until ready
    val wheelPicker3State = produceState<MonthAndDayAndYearWheelPickerSate?>(initialValue = null) {
        launch(Dispatchers.IO) {
            // The current moment is the first and last argument; the middle one comes from
            // GrowItDateUtils.getDate with the current year minus one.
            value = MonthAndDayAndYearWheelPickerSate(
                Date(),
                GrowItDateUtils.getDate(GrowItDateUtils.getYear(Date()) - 1, 0, 0),
                Date()
            )
        }
    }

    // Dismissing only hides the sheet and never calls onDone, so swiping away or tapping outside
    // reports no date.
    ModalBottomSheet(
        onDismissRequest = {
            visibleSate.visible = false
        },
        sheetState = sheetState,
        contentWindowInsets = { WindowInsets.navigationBars },
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
        ) {
            // Only LOG_LAST_WATERING gets the watering strings; any other ReminderOptionType shows
            // the fertilizing title and text.
            CenterTitle(
                modifier = Modifier
                    .fillMaxWidth(),
                title = if (careReminderType == ReminderOptionType.LOG_LAST_WATERING) R.string.growit_reminder_moreact_pop_btnb.getSr() else R.string.growit_reminder_moreact_pop_btnc.getSr()
            )
            Text(
                text =
                if (careReminderType == ReminderOptionType.LOG_LAST_WATERING) R.string.growit_reminder_pop_water_logtime_text.getSr()
                else R.string.growit_reminder_pop_fertilize_logtime_text.getSr(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium,
            )
            // While the state is still null the picker is left out, so the sheet can briefly show
            // without it.
            wheelPicker3State.value?.let {
                MonthAndDayAndYearWheelPicker(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    it,
                    5
                )
            }

            GlButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp, bottom = 20.dp),
                text = R.string.growit_mygarden_pop_done.getSr(),
                onClick = {
                    scope.launch { sheetState.hide() }
                        .invokeOnCompletion {
                            visibleSate.visible = false
                            // No date is reported if the picker state never loaded or has no
                            // selected date.
                            wheelPicker3State.value?.selectedData?.let { onDone(it) }
                        }
                }
            )
        }
    }
}
