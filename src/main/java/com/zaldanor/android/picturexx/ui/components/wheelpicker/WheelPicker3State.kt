/*
 * Holds Compose state for a three-column wheel picker; MonthAndDayAndYearWheelPickerSate extends
 * it and uses column 1 for months, column 2 for days and column 3 for years.
 */
package com.zaldanor.android.picturexx.ui.components.wheelpicker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

open class WheelPicker3State(
    data1: List<String>,
    data2: List<String>,
    data3: List<String>,
    selectedIndex1: Int, selectedIndex2: Int, selectedIndex3: Int
) {
    var selectedIndex1 by mutableIntStateOf(selectedIndex1)
    var selectedIndex2 by mutableIntStateOf(selectedIndex2)
    var selectedIndex3 by mutableIntStateOf(selectedIndex3)
    /**
     * Whole lists are swapped on assignment, and only a new assignment triggers recomposition, not
     * a change made inside the list.
     */
    var data1: List<String> by mutableStateOf(data1)
    var data2: List<String> by mutableStateOf(data2)
    var data3: List<String> by mutableStateOf(data3)
}
