/*
 * Drives two purchase pages through Robolectric and the Compose test rule. One test posts the
 * billing-open request and follows the intent it started into the A page; the other launches the B
 * page directly. Both wait for a price text to render, click a Compose node, and then check the
 * latest dialog, toast or finishing state. createEmptyComposeRule attaches to whichever activity
 * ActivityScenario has launched, so each scenario must be open before any node lookup.
 */
package com.zaldanor.android.guide.memo10001.activity

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zaldanor.base.routers.GetPremiumContentRequest
import com.zaldanor.base.routers.OpenBillingActivityRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Vip10001ActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Polls for up to 60 seconds until some semantics node contains the text as a substring.
     * Substring matching lets a price match inside a longer label, and waitUntil throws if the
     * time runs out.
     */
    private fun waitForText(text: String) = compose.waitUntil(60_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun premiumBarOpensThePageWithPricesAndPurchaseEndsUnpaid() {
        // The premium content must have five titles before any page opens, and the !! fails the
        // test if the request yields null.
        assertEquals(5, GetPremiumContentRequest().toResult()!!.title.size)
        val app = ApplicationProvider.getApplicationContext<Context>()
        OpenBillingActivityRequest("premiumbar").post()
        // Robolectric records started activities on the application shadow. nextStartedActivity
        // pops the intent the post produced, so if nothing was started it is null and the next
        // line throws.
        val intent = shadowOf(app as android.app.Application).nextStartedActivity
        assertEquals(Vip10001AActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<Vip10001AActivity>(intent).use { scenario ->
            scenario.onActivity { assertEquals("premiumbar", it.pageFrom) }
            // The A page renders the price with no space, while the B page below is awaited as
            // "USD 29.99".
            waitForText("USD29.99")
            compose.onNodeWithText("Try for free").performClick()
            compose.waitForIdle()
            // A purchase that ends unpaid leaves a dialog showing, and the next check shows the
            // activity is not finishing.
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            scenario.onActivity { assertFalse(it.isFinishing) }
        }
    }

    @Test
    fun restoreFindsNothingAndBackClosesAfterTheRetainOffer() {
        ActivityScenario.launch(Vip10001BActivity::class.java).use { scenario ->
            waitForText("USD 29.99")
            compose.onNodeWithText("Restore").performClick()
            compose.waitForIdle()
            assertEquals("No purchase to restore", ShadowToast.getTextOfLatestToast())
            // Back goes through the dispatcher and shows a retain AlertDialog instead of finishing
            // at once. The cast below fails if the latest dialog is of another type.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            val retain = ShadowDialog.getLatestDialog() as AlertDialog
            // Pressing the negative button of the retain dialog is what makes the page finish.
            retain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
