/*
 * Sets a system property before the class runs so that the premium-bar request opens the 27266A
 * page, then walks that page's view-based flow: empty price line, purchase dialog, restore toast,
 * close. Views are found by id on the page and by tag on the decor view. The main looper is idled
 * after each click so that posted work has run before the assertions.
 */
package com.zaldanor.android.guide.memo27266.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zaldanor.android.guide.memo27266.R
import com.zaldanor.base.routers.OpenBillingActivityRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Vip27266AActivityTest {
    companion object {
        /** The app's setting names this memo before the app starts (the default page is Vip10001ActivityTest's). */
        @JvmStatic
        @BeforeClass
        fun chooseThisMemo() {
            System.setProperty("app.purchase.memo", "27266A")
        }
    }

    @Test
    fun premiumEntryOpensTheChosenMemoWhichPurchasesRestoresAndCloses() {
        OpenBillingActivityRequest("premiumbar").post()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Vip27266AActivity::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume and makes its window
        // visible, so the decor view is attached when the tag lookups run.
        val page = Robolectric.buildActivity(Vip27266AActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        // its skus (sub_yearly_7dt …) are not among the app's products: no price line
        assertEquals("", page.findViewById<TextView>(R.id.info_tv).text.toString())
        page.findViewById<View>(R.id.purchase_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        // The restore and close buttons have no ids here and are found by their view tags instead.
        root.findViewWithTag<View>("restore").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("No purchase to restore", ShadowToast.getTextOfLatestToast())
        // Restore leaves the page open. The close click below finishes it right away, with no
        // looper idle before the check.
        assertFalse(page.isFinishing)
        root.findViewWithTag<View>("close").performClick()
        assertTrue(page.isFinishing)
    }
}
