/*
 * Route handlers' tracking and device-info requests are posted, and the replacement server's
 * received data is polled until they show up. The companion holds the server started once per
 * class, plus waitFor and signIn, which other test classes import. Each trackingData entry is a
 * JSON array of event objects; events flattens them into one list. The last test starts the app as
 * a device would, so it needs a lazily created application.
 */
package com.zaldanor.base.handler

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import com.zaldanor.android.core.route.agreement.OpenTermsOfUsePageRequest
import com.zaldanor.android.core.data.logEventBundleOf
import com.zaldanor.android.core.route.analysis.DataCollectMessageRequest
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.core.route.analysis.LogExceptionRequest
import com.zaldanor.android.ui.base.BaseActivity
import com.zaldanor.app.AppRunner.Companion.startInstalledApp
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.network.ApiServer
import com.zaldanor.network.model.Status
import com.zaldanor.stubs.server.BackendServer
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.util.UUID

/** Log events, exceptions, web page views and device info reach the replacement server through the route handlers. */
@RunWith(RobolectricTestRunner::class)
class TrackingHandlersTest {

    companion object {
        /**
         * Set in startServer and read by events() and the per-user lookups.
         */
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.startForApp()
        }

        /** Waits up to 60 s for the condition. */
        fun waitFor(condition: () -> Boolean): Boolean {
            val deadline = System.currentTimeMillis() + 60_000
            while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            return condition()
        }

        /** A fresh guest user; returns its access token. */
        fun signIn(): String {
            val result = UserRepository.getInstance().initializeAppMethod(null, DeviceInfo().apply { deviceToken = UUID.randomUUID().toString() })
            // The result LiveData is set on the main thread, so the looper is idled on every
            // check.
            waitFor { shadowOf(Looper.getMainLooper()).idle(); result.value?.status != Status.LOADING }
            assertEquals(Status.SUCCESS, result.value?.status)
            // The successful sign-in has stored the new guest's token in ApiServer.
            return ApiServer.accessToken!!
        }
    }

    /**
     * toList takes a snapshot of what has arrived; every entry is parsed as a JSON array and its
     * objects are flattened in order.
     */
    private fun events() = server.trackingData.toList().flatMap { data ->
        JSONArray(data).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
    }

    @Test
    fun loggedEventAndExceptionReachTheServer() {
        LogEventRequest("tracking_test_click", logEventBundleOf("status" to "ok")).post()
        LogExceptionRequest(IllegalStateException("tracking test boom")).post()

        assertTrue(waitFor { events().any { it.getString("event") == "tracking_test_click" } })
        // Event parameters sit in the nested "params" object.
        assertEquals("ok", events().first { it.getString("event") == "tracking_test_click" }.getJSONObject("params").getString("status"))
        assertTrue(waitFor {
            events().any { it.getString("event") == "exception" && it.getJSONObject("params").getString("message") == "tracking test boom" }
        })
    }

    @Test
    fun deviceInfoWithTheAdjustIdReachesTheServer() {
        val token = signIn()
        DataCollectMessageRequest("adjust-id-1", "gaid-1").post()

        assertTrue(waitFor { server.user(token)?.deviceInfo?.toString()?.contains("adjust-id-1") == true })
        assertTrue(server.user(token)!!.deviceInfo.toString().contains("gaid-1"))
    }

    @Test
    fun webPageStartAndEndReachTheServer() {
        Robolectric.buildActivity(BaseActivity::class.java).setup()
        OpenTermsOfUsePageRequest().post()
        // The terms-of-use request starts an activity; launching it and closing it at once should
        // yield exactly one page_start and then one page_end.
        ActivityScenario.launch<Activity>(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).close()

        val pageEvents = { events().filter { it.getJSONObject("params").optString("page_name") == "terms_of_use" }.map { it.getString("event") } }
        assertTrue(waitFor { pageEvents() == listOf("page_start", "page_end") })
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun appStartUploadsTheDeviceInfoWithAnEmptyAdjustIdWhenAdjustHasNone() {
        // startInstalledApp refuses to run once an application exists, which is why this test
        // alone lazy-loads it.
        val context = startInstalledApp()
        ActivityScenario.launch<Activity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use {
            assertTrue(waitFor {
                shadowOf(Looper.getMainLooper()).idle()
                // optString with a null fallback gives null for a missing key, so only a present
                // but empty apps_flyer_id ends the wait.
                ApiServer.accessToken?.let { server.user(it)?.deviceInfo?.optJSONObject("device_detail_info")?.optString("apps_flyer_id", null) } == ""
            })
        }
        // The app also logs this event when it starts without that id.
        assertTrue(waitFor { events().any { it.getString("event") == "adjust_idisnull_click" } })
    }
}
