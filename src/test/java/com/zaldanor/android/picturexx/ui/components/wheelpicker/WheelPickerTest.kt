/*
 * Drives the wheel pickers by swiping their scrollable node by whole rows, then advancing the test
 * clock so the wheel settles and the snap reports a selection. The first two tests read single
 * wheels, bounded and endless, through onSelected. The third checks that the combined month, day
 * and year picker clamps its day list and its selection to its date range.
 */
package com.zaldanor.android.picturexx.ui.components.wheelpicker

import android.app.Application
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zaldanor.android.compose.ComposeHost
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import com.zaldanor.app.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WheelPickerTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val host = ComposeHost()

    @Test
    fun scrollingTheWheelSelectsTheItemThatSnapsToTheCentre() {
        // This pair stays in place if onSelected is never called.
        var selected = -1 to ""
        val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct")
        host.setContent {
            WheelPicker1(data = months, selectedIndex = 0, infinite = false, onSelected = { i, v -> selected = i to v })
        }
        // One row is taken as 48 dp converted to pixels, so each swipe moves by whole rows.
        val itemPx = with(rule.density) { 48.0f * density }
        rule.onNode(hasScrollAction()).performTouchInput {
            // The slow swipe keeps the fling small, so the wheel moves the two rows dragged: index
            // 0 plus 2 gives 2, "Mar".
            swipeUp(startY = centerY, endY = centerY - 2 * itemPx, durationMillis = 1500)
        }
        // Advancing the clock lets the snap animation finish before the selection is read.
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
        assertEquals(2 to "Mar", selected)
    }

    /** An endless wheel, as the month sheet's, turns both ways: from the first item, two rows down is the last but one. */
    @Test
    fun endlessWheelScrollsBackPastTheFirstItem() {
        var selected = -1 to ""
        val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct")
        host.setContent {
            // infinite is left at its default here, which this test relies on to make the wheel
            // endless.
            WheelPicker1(data = months, selectedIndex = 0, onSelected = { i, v -> selected = i to v })
        }
        val itemPx = with(rule.density) { 48.0f * density }
        rule.onNode(hasScrollAction()).performTouchInput {
            swipeDown(startY = centerY, endY = centerY + 2 * itemPx, durationMillis = 1500)
        }
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
        // The index wraps around the 10 items: 0 minus 2 gives 8, "Sep".
        assertEquals(8 to "Sep", selected)
    }

    /** The date picker's columns stay within the range: scrolling March 31 to June in a range ending June 15 selects the 15th. */
    @Test
    @Config(application = MyApplication::class)
    fun datePickerKeepsTheDayWithinTheRangeAfterScrollingTheMonth() {
        // The selected date is March 31 2024, inside the range January 1 2023 to June 15 2024.
        val state = MonthAndDayAndYearWheelPickerSate(GregorianCalendar(2024, Calendar.MARCH, 31).time,
            GregorianCalendar(2023, Calendar.JANUARY, 1).time, GregorianCalendar(2024, Calendar.JUNE, 15).time)
        // The years cover both years of the range, and for 2024 only January to June, 0 to 5 in
        // Calendar numbering, are offered.
        assertEquals(listOf(2023, 2024), state.yearList)
        assertEquals((Calendar.JANUARY..Calendar.JUNE).toList(), state.monthList)
        host.setContent { MonthAndDayAndYearWheelPicker(wheelPicker3State = state, visibleItemCount = 5) }

        val itemPx = with(rule.density) { 48.0f * density }
        // The first scrollable node is taken as the month column; three rows up moves March to
        // June.
        rule.onAllNodes(hasScrollAction())[0].performTouchInput {
            swipeUp(startY = centerY, endY = centerY - 3 * itemPx, durationMillis = 1500)
        }
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
        // June has 30 days, but the range ends on the 15th, so day 31 is clamped to 15 rather than
        // 30.
        assertEquals("2024-06-15", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(state.selectedData))
        // The day column is also cut at the range end.
        assertEquals((1..15).toList(), state.dayList)
    }
}
