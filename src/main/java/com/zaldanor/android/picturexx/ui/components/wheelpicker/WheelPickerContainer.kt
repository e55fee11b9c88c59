/*
 * Builds wheel pickers with one, two or three columns, each column being a
 * SimpleVerticalWheelPicker, plus a month-day-year picker built on the three-column version. Every
 * variant stacks a rounded SelectedBar and the columns in one Box, so the bar draws behind the
 * pickers as a highlight band one itemHeight tall. WheelPicker2 and WheelPicker3 take their lists
 * and starting indices from a state object and share one set of sizing and style values. The date
 * picker passes no-wrap scrolling and then realigns the dependent columns through getNearestIndex
 * whenever an earlier column changes.
 */
package com.zaldanor.android.picturexx.ui.components.wheelpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

/**
 * Sample call for the IDE preview: ten month names, starting at index 0, five rows visible, with a
 * callback that does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun WheelPicker1Preview() {
    WheelPicker1(
        modifier = Modifier.padding(horizontal = 20.dp),
        data = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct"),
        selectedIndex = 0,
        visibleItemCount = 5,
        onSelected = { index, value ->
        }
    )
}

/**
 * Single-column picker that forwards every argument unchanged to SimpleVerticalWheelPicker. The
 * default styles make the selected row 18sp SemiBold and the other rows 16sp Medium. The picker
 * reports changes only through onSelected with the index and string, so the caller must keep any
 * selection it needs.
 */
@Composable
fun WheelPicker1(
    modifier: Modifier = Modifier,
    data: List<String>,
    selectedIndex: Int,
    itemHeight: Dp = 48.dp,
    visibleItemCount: Int = 5,
    infinite: Boolean = true,
    circle: Boolean = true,
    selectedTextStyle: TextStyle = TextStyle(
        color = Color.Black,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold
    ),
    unSelectedTextStyle: TextStyle = TextStyle(
        color = Color(0xFF999999),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    ),
    onSelected: (Int, String) -> Unit,
) {
    // The Box draws children in order, so the bar must come first to sit underneath the picker's
    // text.
    Box(modifier = modifier) {
        // Giving the bar the same itemHeight as one row makes the band exactly one row tall,
        // centred in the Box.
        SelectedBar(modifier = Modifier
            .align(Alignment.Center)
            .height(itemHeight))
        SimpleVerticalWheelPicker(
            data = data,
            selectedIndex = selectedIndex,
            itemHeight = itemHeight,
            visibleItemCount = visibleItemCount,
            infinite = infinite,
            circle = circle,
            selectedTextStyle = selectedTextStyle,
            unSelectedTextStyle = unSelectedTextStyle,
            onSelected = onSelected
        )

    }
}

/**
 * Full-width band filled with the theme surface colour at 10dp elevation and clipped to the small
 * shape, sized and placed by the caller's modifier.
 */
@Composable
private fun SelectedBar(modifier: Modifier) {
    Box(modifier = modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.surfaceColorAtElevation(10.dp), shape = MaterialTheme.shapes.small))
}

/**
 * Preview with three identical ten-item columns of equal weight, each starting at index 0.
 */
@Preview(showBackground = true)
@Composable
private fun WheelPicker3Preview() {
    WheelPicker3(
        modifier = Modifier.padding(horizontal = 20.dp),
        wheelPicker3State = WheelPicker3State(
            listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct"),
            listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct"),
            listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct"),
            0, 0, 0
        ),
        weight1 = 1.0f,
        weight2 = 1.0f,
        weight3 = 1.0f,
        visibleItemCount = 5,
        onSelected1 = { index, value ->
        },
        onSelected2 = { index, value ->
        },
        onSelected3 = { index, value ->
        }
    )
}

/**
 * Three-column picker whose data and starting indices come from wheelPicker3State. Each column
 * keeps its own onSelected callback and shares the itemHeight, row count, wrap and style settings.
 * The state object is read here but not changed, so callers update it inside the callbacks.
 */
@Composable
fun WheelPicker3(
    modifier: Modifier = Modifier,
    wheelPicker3State: WheelPicker3State,
    weight1: Float,
    weight2: Float,
    weight3: Float,
    itemHeight: Dp = 48.dp,
    visibleItemCount: Int = 5,
    infinite: Boolean = true,
    circle: Boolean = true,
    selectedTextStyle: TextStyle = TextStyle(
        color = Color.Black,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold
    ),
    unSelectedTextStyle: TextStyle = TextStyle(
        color = Color(0xFF999999),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    ),
    onSelected1: (Int, String) -> Unit,
    onSelected2: (Int, String) -> Unit,
    onSelected3: (Int, String) -> Unit,
) {
    Box(modifier = modifier) {
        SelectedBar(modifier = Modifier
            .align(Alignment.Center)
            .height(itemHeight))
        // Weighted children split the row width in proportion to their weights, e.g. 2f, 1f, 2f
        // gives the columns 2/5, 1/5 and 2/5 of the width.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SimpleVerticalWheelPicker(
                modifier = Modifier.weight(weight1),
                data = wheelPicker3State.data1,
                selectedIndex = wheelPicker3State.selectedIndex1,
                itemHeight = itemHeight,
                visibleItemCount = visibleItemCount,
                infinite = infinite,
                circle = circle,
                selectedTextStyle = selectedTextStyle,
                unSelectedTextStyle = unSelectedTextStyle,
                onSelected = onSelected1
            )
            SimpleVerticalWheelPicker(
                modifier = Modifier.weight(weight2),
                data = wheelPicker3State.data2,
                selectedIndex = wheelPicker3State.selectedIndex2,
                itemHeight = itemHeight,
                visibleItemCount = visibleItemCount,
                infinite = infinite,
                circle = circle,
                selectedTextStyle = selectedTextStyle,
                unSelectedTextStyle = unSelectedTextStyle,
                onSelected = onSelected2
            )
            SimpleVerticalWheelPicker(
                modifier = Modifier.weight(weight3),
                data = wheelPicker3State.data3,
                selectedIndex = wheelPicker3State.selectedIndex3,
                itemHeight = itemHeight,
                visibleItemCount = visibleItemCount,
                infinite = infinite,
                circle = circle,
                selectedTextStyle = selectedTextStyle,
                unSelectedTextStyle = unSelectedTextStyle,
                onSelected = onSelected3
            )
        }
    }
}

/**
 * Sample call for a two-column picker with equal weights and both columns starting at index 0.
 */
@Composable
private fun WheelPicker2Preview() {
    WheelPicker2(
        modifier = Modifier.padding(horizontal = 20.dp),
        wheelPicker2State = WheelPicker2State(
            listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct"),
            listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct"),
            0, 0
        ),
        weight1 = 1.0f,
        weight2 = 1.0f,
        visibleItemCount = 5,
        onSelected1 = { index, value ->
        },
        onSelected2 = { index, value ->
        }
    )
}

/**
 * Two-column version of WheelPicker3. infinite1 and infinite2 default to infinite, so one flag
 * covers both columns unless a caller overrides a single one.
 */
@Composable
fun WheelPicker2(
    modifier: Modifier = Modifier,
    wheelPicker2State: WheelPicker2State,
    weight1: Float,
    weight2: Float,
    itemHeight: Dp = 48.dp,
    visibleItemCount: Int = 5,
    infinite: Boolean = true,
    infinite1: Boolean = infinite,
    infinite2: Boolean = infinite,
    circle: Boolean = true,
    selectedTextStyle: TextStyle = TextStyle(
        color = Color.Black,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold
    ),
    unSelectedTextStyle: TextStyle = TextStyle(
        color = Color(0xFF999999),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    ),
    onSelected1: (Int, String) -> Unit,
    onSelected2: (Int, String) -> Unit,
) {
    Box(modifier = modifier) {
        SelectedBar(modifier = Modifier
            .align(Alignment.Center)
            .height(itemHeight))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SimpleVerticalWheelPicker(
                modifier = Modifier.weight(weight1),
                data = wheelPicker2State.data1,
                selectedIndex = wheelPicker2State.selectedIndex1,
                itemHeight = itemHeight,
                visibleItemCount = visibleItemCount,
                infinite = infinite1,
                circle = circle,
                selectedTextStyle = selectedTextStyle,
                unSelectedTextStyle = unSelectedTextStyle,
                onSelected = onSelected1
            )
            SimpleVerticalWheelPicker(
                modifier = Modifier.weight(weight2),
                data = wheelPicker2State.data2,
                selectedIndex = wheelPicker2State.selectedIndex2,
                itemHeight = itemHeight,
                visibleItemCount = visibleItemCount,
                infinite = infinite2,
                circle = circle,
                selectedTextStyle = selectedTextStyle,
                unSelectedTextStyle = unSelectedTextStyle,
                onSelected = onSelected2
            )
        }
    }
}

/**
 * Date picker with columns for month, day and year. Month and year columns are twice as wide as
 * the day column, and no column wraps. The state's lists drive all three columns.
 */
@Composable
fun MonthAndDayAndYearWheelPicker(
    modifier: Modifier = Modifier,
    wheelPicker3State: MonthAndDayAndYearWheelPickerSate,
    visibleItemCount: Int
) {
    // Shows nothing until all three lists hold at least one item.
    if (wheelPicker3State.data1.isEmpty() || wheelPicker3State.data2.isEmpty() || wheelPicker3State.data3.isEmpty()) return
    // Each callback stores the new index first and then realigns the later columns from the lists
    // the state holds at that point. A month change re-snaps the day, and a year change re-snaps
    // the month and then the day. That order matters because the day lookup must read dayList
    // after the month is set.
    WheelPicker3(
        modifier = modifier,
        wheelPicker3State = wheelPicker3State,
        weight1 = 2f,
        weight2 = 1f,
        weight3 = 2f,
        visibleItemCount = visibleItemCount,
        infinite = false,
        onSelected1 = { index, value ->
            wheelPicker3State.selectedMonth(index)
            wheelPicker3State.selectedDay(getNearestIndex(wheelPicker3State.dayList, wheelPicker3State.selectedDay))
        },
        onSelected2 = { index, value ->
            wheelPicker3State.selectedDay(index)
        },
        onSelected3 = { index, year ->
            wheelPicker3State.selectYear(index)
            // keep month and day as close as possible to the previous choice after the year changes
            wheelPicker3State.selectedMonth(getNearestIndex(wheelPicker3State.monthList, wheelPicker3State.selectedMonth))
            wheelPicker3State.selectedDay(getNearestIndex(wheelPicker3State.dayList, wheelPicker3State.selectedDay))
        },
    )
}


/**
 * Maps a value to a position in data: its first exact index if present, otherwise the index of the
 * closest value. On a tie, minBy keeps the first closest element. An empty list makes minBy throw
 * NoSuchElementException.
 */
private fun getNearestIndex(data: List<Int>, targetValue: Int): Int {
    // Example: data 1..28 with target 31 has no exact match, and minBy picks 28 (distance 3), so
    // the result is indexOf(28) = 27.
    return if (data.indexOf(targetValue) != -1) data.indexOf(targetValue) else data.indexOf(data.minBy { abs(it - targetValue) })
}
