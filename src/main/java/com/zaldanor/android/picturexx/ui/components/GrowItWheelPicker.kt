/*
 * Shows a two-wheel month and day picker, with localized month names on the first wheel and the
 * day numbers of the chosen month on the second. A Calendar set to day one of the given month
 * gives the day count. When the month wheel changes, the same Calendar rebuilds the day list in
 * place, resets the day to the first entry and reports the new month. Both values are zero-based
 * indexes, and month follows Calendar.MONTH.
 */
package com.zaldanor.android.picturexx.ui.components

import android.icu.util.Calendar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.zaldanor.android.picturexx.ui.components.wheelpicker.WheelPicker2State
import com.zaldanor.android.picturexx.ui.components.wheelpicker.WheelPicker2
import com.zaldanor.android.picturexx.utils.GrowItDateUtils

@Composable
fun MonthAndDayWheelPicker(
    month: Int,
    day: Int,
    onMonthSelected: (Int) -> Unit,
    onDaySelected: (Int) -> Unit,
) {
    val calendar = Calendar.getInstance()
    val context = LocalContext.current
    // Pin the day to 1 so switching to a shorter month does not roll over into the next one
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    calendar.set(Calendar.MONTH, month)
    var daysList =
        (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map { it.toString() }
    val monthWheelState: WheelPicker2State =
        remember {
            WheelPicker2State(
                data1 = GrowItDateUtils.monthList.map { context.getString(it) },
                data2 = daysList,
                selectedIndex1 = month,
                selectedIndex2 = day
            )
        }
    WheelPicker2(
        wheelPicker2State = monthWheelState,
        weight1 = 1.5f,
        weight2 = 1f,
        infinite1 = false,
        onSelected1 = { selectedMonth, _ ->
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, selectedMonth)
            with(monthWheelState.data2) {
                clear()
                // For example, month 1 in a non-leap year yields the entries "1" through "28".
                addAll((1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map { it.toString() })
            }
            monthWheelState.selectedIndex2 = 0
            onMonthSelected(selectedMonth)
        },
        onSelected2 = { selectedDay, _ ->
            onDaySelected(selectedDay)
        },
    )
}

@Preview
@Composable
private fun MonthAndDayWheelPickerPreview() {
    // Starts on January with the first day selected.
    MonthAndDayWheelPicker(
        month = 0,
        day = 0,
        onMonthSelected = { },
        onDaySelected = { },
    )
}
