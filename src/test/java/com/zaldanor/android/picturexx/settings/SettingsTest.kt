/*
 * Walks the settings screens by following each activity start the app requests. nextActivity takes
 * the application's pending started intent and builds that activity through create, start and
 * resume, and text searches its view tree for a TextView with exactly the given text. A click on a
 * found view triggers the next start, so each test alternates a click and a nextActivity call in
 * that order. The delete and sign-in tests then check the server and the app's stored token and
 * user.
 */
package com.zaldanor.android.picturexx.settings

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaldanor.android.guide.base.BasePurchaseActivity
import com.zaldanor.android.picturexx.ui.screens.settings.CustomSettingsFragment
import com.zaldanor.android.ui.base.BaseActivity
import com.zaldanor.base.handler.TrackingHandlersTest.Companion.signIn
import com.zaldanor.base.handler.TrackingHandlersTest.Companion.waitFor
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.network.ApiServer
import com.zaldanor.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings from Home's icon, its route requests, and Google sign-in through the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.startForApp()
        }

        /** Starts the activity the app asked for last. */
        @Suppress("UNCHECKED_CAST")
        fun nextActivity(): Activity {
            // nextStartedActivity removes the intent from the shadow's queue, so each call
            // consumes one start; with no start pending the intent is null and the !! below
            // throws.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // The same intent is passed in so the built activity sees its extras, and setup runs
            // the lifecycle up to resume so its views exist.
            return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        }

        /**
         * Depth-first search by exact, case-sensitive text; a leaf that does not match yields
         * null.
         */
        fun find(v: View, text: String): View? = when {
            v is TextView && v.text.toString() == text -> v
            // Children are visited from last to first, so when two views show the same text, the
            // one added later, drawn on top, is returned.
            v is ViewGroup -> (v.childCount - 1 downTo 0).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
            else -> null
        }

        /**
         * Turns a missing view into an assertion failure that names the text.
         */
        fun Activity.text(text: String): View = find(window.decorView, text) ?: throw AssertionError("no \"$text\" shown")
    }

    @Test
    fun settingsIconOpensEntriesAndContactUsOpensVipSupport() {
        val home = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        CustomSettingsFragment.open(home)
        val settings = nextActivity()
        listOf("Profile", "Account", "Premium", "Contact us", "FAQ", "Terms of Use", "Privacy Policy", "Delete account").forEach { settings.text(it) }
        settings.text("Contact us").performClick()
        nextActivity().text("Email us")
    }

    @Test
    fun profileShowsTheUserAndDeleteAccountDeletesItOnTheServer() {
        val token = signIn()
        CustomSettingsFragment.open(Robolectric.buildActivity(BaseActivity::class.java).setup().get())
        val settings = nextActivity()
        settings.text("Profile").performClick()
        nextActivity().text("User ID: ${AppViewModel.getInstance().user["user_id"]}")
        // The settings activity built earlier is still the one clicked here, not the profile
        // screen opened from it.
        settings.text("Delete account").performClick()
        val delete = nextActivity()
        delete.text("Delete account").performClick()
        // The main looper is idled on each poll so work posted to it can run while the test thread
        // waits for the activity to finish.
        assertTrue(waitFor { shadowOf(Looper.getMainLooper()).idle(); delete.isFinishing })
        assertNull(server.user(token))
        assertEquals(null, ApiServer.accessToken)
        assertEquals(null, AppViewModel.getInstance().user)
    }

    @Test
    fun googleSignInStoresUserAndTokenLogsItAndOpensThePurchaseGuide() {
        // The guest token in place before sign-in; the loop below waits for it to be replaced.
        val guestToken = ApiServer.accessToken
        AccountActivity.start(RuntimeEnvironment.getApplication(), null, true)
        val account = nextActivity()
        val deadline = System.currentTimeMillis() + 60_000
        // Polls every 20 ms for up to 60 seconds, idling the main looper so posted callbacks run;
        // on timeout the loop simply ends and the assertions below fail.
        while (ApiServer.accessToken == guestToken && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(server.user(ApiServer.accessToken!!))
        // login_type is stored as some Number, so it is converted to Int before comparing with 1.
        assertEquals(1, (AppViewModel.getInstance().user["login_type"] as Number).toInt())
        account.text("Signed in with: Google")
        assertTrue(shadowOf(account).resultCode == Activity.RESULT_OK)
        assertTrue(waitFor { server.trackingData.any { "vip_login_success" in it } })
        // Only the started activity's class is checked, and any subclass of BasePurchaseActivity
        // passes.
        assertTrue(BasePurchaseActivity::class.java.isAssignableFrom(Class.forName(shadowOf(account).nextStartedActivity.component!!.className)))
    }
}
