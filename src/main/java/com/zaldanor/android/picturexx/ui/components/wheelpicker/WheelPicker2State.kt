/*
 * Holds Compose state for a two-column wheel picker: one selected index and one label list per
 * column.
 */
package com.zaldanor.android.picturexx.ui.components.wheelpicker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue

class WheelPicker2State(
    data1: List<String>,
    data2: List<String>,
    selectedIndex1: Int,
    selectedIndex2: Int
) {
    /**
     * Each index is observable, so a change recomposes its readers.
     */
    var selectedIndex1 by  mutableIntStateOf(selectedIndex1)
    var selectedIndex2 by  mutableIntStateOf(selectedIndex2)
    /**
     * Copies the passed labels into a snapshot list, so later adds or removes on this list are
     * observed.
     */
    val data1 = mutableStateListOf<String>().apply { addAll(data1) }
    val data2 = mutableStateListOf<String>().apply { addAll(data2) }
}
