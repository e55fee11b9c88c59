/*
 * Builds Vip27551AActivity in a field initializer, so each test gets a freshly resumed page, since
 * JUnit makes a new instance per test. It exercises the page through view ids: prices, trial
 * purchase, restore, close, the two policy links and skin recolouring. The click helper idles the
 * main looper after each click, so dialogs, toasts and started activities are in place before the
 * assertions.
 */
package com.zaldanor.android.guide.memo27551.activity

import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.zaldanor.android.guide.memo27551.R
import com.zaldanor.android.ui.base.ContainerActivity
import com.zaldanor.base.skin.SkinManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Vip27551AActivityTest {
    private val page = Robolectric.buildActivity(Vip27551AActivity::class.java).setup().get()

    /**
     * Clicks the view with the given id, then runs all pending main-looper work. A missing id
     * makes findViewById return null and the click throw.
     */
    private fun click(id: Int) {
        page.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pageShowsPricesAndPurchaseEndsUnpaidWithTheRetainOffer() {
        // In this setup the one-month price label reads "USD0.00".
        assertEquals("USD0.00", page.findViewById<TextView>(R.id.tv_1month).text.toString())
        click(R.id.layout_try_free)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(page.isFinishing)
    }

    @Test
    fun restoreFindsNothingAndCloseCloses() {
        click(R.id.tv_restore)
        assertEquals("No purchase to restore", ShadowToast.getTextOfLatestToast())
        click(R.id.iv_close)
        assertTrue(page.isFinishing)
    }

    @Test
    fun policyLinksOpenTheirPages() {
        val policy = page.findViewById<TextView>(R.id.policy_tv)
        // Collects every ClickableSpan across the whole policy text. The cast throws if the text
        // is not Spanned.
        val links = (policy.text as Spanned).getSpans(0, policy.text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        links.forEach {
            // Each span's onClick must start ContainerActivity. nextStartedActivity consumes one
            // intent per call, so each of the two links has to start its own activity.
            it.onClick(policy)
            assertEquals(ContainerActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun skinMappingRecoloursThePageViews() {
        // The mapping is set before a second page is built, so the colour is swapped as the views
        // are created; the page built in the field initializer keeps its colours.
        SkinManager.colorValueMapping[0xFF2E8C3C.toInt()] = Color.RED
        try {
            val skinned = Robolectric.buildActivity(Vip27551AActivity::class.java).setup().get()
            assertEquals(Color.RED, skinned.findViewById<TextView>(R.id.tv_restore).currentTextColor)
        } finally {
            // colorValueMapping lives on the SkinManager object, so it is cleared in finally even
            // if the assertion fails, keeping it out of other tests.
            SkinManager.colorValueMapping.clear()
        }
    }
}
