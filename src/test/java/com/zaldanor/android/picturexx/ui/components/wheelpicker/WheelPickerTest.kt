package com.zaldanor.android.picturexx.ui.components.wheelpicker

import android.app.Application
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zaldanor.android.compose.ComposeHost
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WheelPickerTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val host = ComposeHost()

    @Test
    fun scrollingTheWheelSelectsTheItemThatSnapsToTheCentre() {
        var selected = -1 to ""
        val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct")
        host.setContent {
            WheelPicker1(data = months, selectedIndex = 0, infinite = false, onSelected = { i, v -> selected = i to v })
        }
        val itemPx = with(rule.density) { 48.0f * density }
        rule.onNode(hasScrollAction()).performTouchInput {
            swipeUp(startY = centerY, endY = centerY - 2 * itemPx, durationMillis = 1500)
        }
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
        assertEquals(2 to "Mar", selected)
    }
}
