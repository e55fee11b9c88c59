/*
 * Exercises two Adjust route handlers under Robolectric: the id request reads a stored value, and
 * a cookie-control post turns the SDK off, which is checked through its callback-based isEnabled.
 */
package com.zaldanor.android.adjust

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.adjust.sdk.Adjust
import com.zaldanor.android.core.route.agreement.EnableCookieControlRequest
import com.zaldanor.android.core.route.adjust.GetAdjustIdRequest
import com.zaldanor.android.core.utils.data.PersistData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The Adjust route handlers answer through the SDK started on app start; cookie control sets its consent. */
@RunWith(RobolectricTestRunner::class)
class AdjustHandlersTest {

    @Test
    fun adjustIdIsAnsweredFromTheStoredAdid() {
        // The id handler is expected to answer with the value kept under this key.
        PersistData.set("adjust_adid", "adid-42")

        assertEquals("adid-42", GetAdjustIdRequest().toResult())
    }

    @Test
    fun cookieControlOffDisablesTheSdk() {
        // Robolectric grants no permission by itself; the SDK refuses to start without INTERNET.
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        // The SDK is started here, before the consent change is posted.
        InitAdjust().run()

        EnableCookieControlRequest(false).post()

        val enabled = CompletableFuture<Boolean>()
        // isEnabled answers through a callback, which completes the future.
        Adjust.isEnabled(app) { enabled.complete(it) }
        val deadline = System.currentTimeMillis() + 60_000
        // Drains the main looper every 20 ms until the callback fires or 60 s pass; if it never
        // fires, the final get fails after one more second.
        while (!enabled.isDone && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(false, enabled.get(1, TimeUnit.SECONDS))
    }
}
