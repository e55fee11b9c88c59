/*
 * Shows a modal bottom sheet with a month, day and year wheel picker limited to min and max, and
 * reports the chosen date through onPickDate. The shared visibleSate drives it: nothing is
 * composed while visible is false, and dismissing, Cancel and Done each set it back to false.
 * Cancel and Done first slide the sheet down with sheetState.hide() in a coroutine and clear
 * visibility only once that finishes. Done also reads the picker's selectedData and passes it on.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldanor.android.picturexx.ui.components.CancelAndDoneTitle
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.wheelpicker.MonthAndDayAndYearWheelPicker
import com.zaldanor.android.picturexx.ui.components.wheelpicker.MonthAndDayAndYearWheelPickerSate
import java.util.Date
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MonthAndDayAndYearBottomSheet(
    visibleSate: VisibleSate,
    selectDate: Date,
    min: Date,
    max: Date,
    onPickDate: (date: Date) -> Unit
) {
    // While hidden, nothing below runs, so the sheet state and coroutine scope are created fresh
    // on each opening.
    if (!visibleSate.visible) {
        return
    }

    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // The picker state is created without keys, so new dates passed in while the sheet is open are
    // ignored. Closing drops this state, and the next opening starts again from selectDate.
    val wheelPicker3State = remember {
        MonthAndDayAndYearWheelPickerSate(selectDate, min, max)
    }

    val navigationBarPaddings = WindowInsets.navigationBars
    val onDismissRequest =  remember(visibleSate) {
        {
            // Swiping or tapping outside only closes the sheet, without calling onPickDate.
            visibleSate.visible = false
        }
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        dragHandle = null,
        contentWindowInsets = { navigationBarPaddings }
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CancelAndDoneTitle(
                modifier = Modifier,
                onCancel = {
                    scope.launch {
                        sheetState.hide()
                    }.invokeOnCompletion {
                        visibleSate.visible = false
                    }
                },
                onDone = {
                    scope.launch {
                        sheetState.hide()
                    }.invokeOnCompletion {
                        visibleSate.visible = false
                        // The selection is read after hiding, so Done reports the date the wheels
                        // show at the moment the sheet closes.
                        val selected = wheelPicker3State.selectedData
                        onPickDate(selected)
                    }
                }
            )
            // Done reads its result from this same wheelPicker3State, and five rows are visible at
            // once.
            MonthAndDayAndYearWheelPicker(
                modifier = Modifier.padding(horizontal = 16.dp),
                wheelPicker3State = wheelPicker3State,
                visibleItemCount = 5
            )
        }
    }
}
