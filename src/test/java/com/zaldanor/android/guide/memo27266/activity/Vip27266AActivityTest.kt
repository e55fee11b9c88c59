package com.zaldanor.android.guide.memo27266.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zaldanor.android.guide.memo27266.R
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
class Vip27266AActivityTest {
    @Test
    fun pageBuiltFromJsonPurchasesRestoresAndCloses() {
        val page = Robolectric.buildActivity(Vip27266AActivity::class.java).setup().get()
        val root = page.window.decorView
        // its skus (sub_yearly_7dt …) are not among the app's products: no price line
        assertEquals("", page.findViewById<TextView>(R.id.info_tv).text.toString())
        page.findViewById<View>(R.id.purchase_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        root.findViewWithTag<View>("restore").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("No purchase to restore", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        root.findViewWithTag<View>("close").performClick()
        assertTrue(page.isFinishing)
    }
}
