/*
 * Checks a dialog driven by a visible-state holder: a button sets the state to visible, and the
 * dialog reads the same state. Confirming calls the callback once and hides the dialog. Cancelling
 * hides it without calling the callback. The test runs under a plain Application, not one taken
 * from the manifest.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import android.app.Application
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zaldanor.android.compose.ComposeHost
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.theme.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BitTooSoonDialogTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val host = ComposeHost()

    @Test
    fun visibleSateShowsTheDialogAndConfirmOrCancelHidesIt() {
        // Counts onConfirmation calls. It only changes in the confirm branch.
        var confirmed = 0
        val activity = host.setContent {
            AppTheme {
                val state = rememberVisibleSate(false)
                Button(onClick = { state.visible = true }) { Text("Done early") }
                BitTooSoonDialog(visibleSate = state, onConfirmation = { confirmed++ })
            }
        }
        // Button labels come from string resources, so the test follows the resource text instead
        // of a copied string.
        val confirm = activity.getString(R.string.growit_reminder_upcomingact_pop_btn)
        val cancel = activity.getString(R.string.growit_setdetails_changephoto_cancel_text)
        // A node must have both the text and a click action, so the same text in a non-clickable
        // node is not matched.
        val dialogButton = { text: String -> rule.onNode(hasText(text) and hasClickAction()) }
        // The state starts as false, so no cancel button is shown before the first tap.
        dialogButton(cancel).assertDoesNotExist()

        rule.onNodeWithText("Done early").performClick()
        dialogButton(confirm).performClick()
        // Confirm has hidden the dialog, and the counter went from 0 to 1.
        dialogButton(cancel).assertDoesNotExist()
        assertEquals(1, confirmed)

        rule.onNodeWithText("Done early").performClick()
        dialogButton(cancel).performClick()
        dialogButton(cancel).assertDoesNotExist()
        // Cancel hides the dialog as well, but the counter stays at 1.
        assertEquals(1, confirmed)
    }
}
