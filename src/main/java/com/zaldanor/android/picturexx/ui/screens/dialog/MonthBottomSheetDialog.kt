/*
 * Shows a modal bottom sheet for choosing a month while visibleSate.visible is true. The user
 * scrolls a wheel of month labels taken from GrowItDateUtils.monthEnumMap, and each scroll stores
 * the matching Month key in local state. Done passes that Month to onDone and then hides the
 * sheet. Cancel and outside dismissal close the sheet without calling onDone.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.rs
import com.zaldanor.android.picturexx.ui.components.CancelAndDoneTitle
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.wheelpicker.WheelPicker1
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.evberia.generatedAPI.kotlinAPI.enums.Month

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MonthBottomSheetDialog(visibleSate: VisibleSate, selectedMonth: Month, onDone: (go: Month) -> Unit) {
    // Returning early drops the remembered selection, so each reopening starts again from
    // selectedMonth.
    if (!visibleSate.visible) return
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()

    // Remembered without a key, so this holds the wheel choice until Done and ignores changes to
    // selectedMonth while the sheet stays open.
    val currentSelectedMonth = remember { mutableStateOf(selectedMonth) }

    ModalBottomSheet(
        onDismissRequest = { visibleSate.visible = false },
        sheetState = sheetState,
        dragHandle = null,
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The visible flag is cleared only after the hide animation finishes, so the sheet
            // slides out before the early return removes it.
            CancelAndDoneTitle(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), onCancel = {
                coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { visibleSate.visible = false }
            }, onDone = {
                onDone(currentSelectedMonth.value)
                coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                    // onDone has already run before the hide starts, so the caller gets the month
                    // even if hiding is interrupted.
                    visibleSate.visible = false
                }
            })
            // Labels follow the map's value order, so wheel row N shows the Nth map entry.
            val localMonthList = GrowItDateUtils.monthEnumMap.values.map { it.rs }
            // Keys and values of the same map iterate in the same order, so this index lines up
            // with the label list and with elementAt in onSelected.
            val selectedIndex = GrowItDateUtils.monthEnumMap.keys.indexOf(selectedMonth)
            // onSelected turns the row index back into a key, so row 2 selects the third key in
            // the map.
            WheelPicker1(Modifier.padding(horizontal = 16.dp), data = localMonthList, selectedIndex = selectedIndex,
                infinite = false,
                onSelected = { selectedItemIndex: Int, value: String ->
                    currentSelectedMonth.value = GrowItDateUtils.monthEnumMap.keys.elementAt(selectedItemIndex)
                })
        }
    }
}
