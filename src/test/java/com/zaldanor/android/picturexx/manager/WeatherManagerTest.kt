/*
 * Signs in a new guest device on BackendServer, fetches weather for a fixed location through
 * WeatherManager.getWeather, and then checks that weatherLiveData is filled and that its condition
 * maps to UI data. waitFor polls every 10 ms for up to 60 s while idling the main looper. It does
 * not assert, so a timeout only shows up in the assertions that follow.
 */
package com.zaldanor.android.picturexx.manager

import android.os.Looper
import com.evberia.generatedAPI.kotlinAPI.careguide.Location as CareGuideLocation
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.network.model.Status
import com.zaldanor.stubs.server.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** H2 below the screen: the weather for a location comes from the server and maps to its icon and text. */
@RunWith(RobolectricTestRunner::class)
class WeatherManagerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendServer.startForApp()
        }
    }

    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun weatherComesFromServer() {
        val init = UserRepository.getInstance().initializeAppMethod(null, DeviceInfo().apply { deviceToken = UUID.randomUUID().toString() })
        // The wait needs a non-null status that is not LOADING, so a LiveData that has no value
        // yet keeps it waiting.
        waitFor { init.value?.status != null && init.value?.status != Status.LOADING }
        // runBlocking waits for the suspending fetch, and the result must be non-null.
        val weather = runBlocking { WeatherManager.getWeather(CareGuideLocation().apply { latitude = 39.78; longitude = -89.65 }) }
        assertNotNull(weather)
        // The LiveData value is delivered through the main looper after getWeather has returned,
        // which is why there is a second wait.
        waitFor { WeatherManager.weatherLiveData.value != null }
        // A null condition is passed through as is if the LiveData is still empty; then only a
        // non-null result from getUiData passes.
        assertNotNull(WeatherManager.getUiData(WeatherManager.weatherLiveData.value?.weatherCondition))
    }
}
