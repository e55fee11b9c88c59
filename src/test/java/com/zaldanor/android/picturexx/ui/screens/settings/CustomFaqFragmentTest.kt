/*
 * Opens the FAQ fragment from a freshly set-up BaseActivity and takes the activity it started
 * through SettingsTest's nextActivity helper. It then reads the WebView's last loaded URL via its
 * Robolectric shadow, and checks both the page path and that the stub server actually serves that
 * URL.
 */
package com.zaldanor.android.picturexx.ui.screens.settings

import android.webkit.WebView
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.settings.SettingsTest.Companion.nextActivity
import com.zaldanor.android.ui.base.BaseActivity
import com.zaldanor.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CustomFaqFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendServer.startForApp()
        }
    }

    @Test
    fun faqLoadsItsPageFromTheServer() {
        CustomFaqFragment.open(Robolectric.buildActivity(BaseActivity::class.java).setup().get())
        // lastLoadedUrl is what loadUrl was given; no page is rendered under Robolectric.
        val url = shadowOf(nextActivity().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.endsWith("/static/faq/faq-en-android.html"))
        // A real HTTP request to the same URL proves the server holds the page.
        assertEquals(200, (URL(url).openConnection() as HttpURLConnection).responseCode)
    }
}
