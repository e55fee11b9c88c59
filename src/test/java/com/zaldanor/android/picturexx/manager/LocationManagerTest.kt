package com.zaldanor.android.picturexx.manager

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zaldanor.android.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale
import android.location.LocationManager as SystemLocationManager

/** H1: the city of the user's country until a fix comes, then the system's location and its locality. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationManagerTest.SpringfieldGeocoder::class])
class LocationManagerTest {

    /** Robolectric's Geocoder answers per instance; the app makes its own, so every lookup answers Springfield, but one out on Lake Michigan (east of 88° W) none. */
    @Implements(Geocoder::class)
    class SpringfieldGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            if (longitude > -88.0) emptyList() else listOf(Address(Locale.US).apply { locality = "Springfield" })
    }

    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun citiesFallbackThenSystemLocationGivesLocality() {
        // No saved location: the first city of the device's country (US) from cities.csv, no locality yet.
        awaitMain { LocationManager.onLocationChangedLiveData.value != null }
        assertEquals(38.9072, LocationManager.careGuideLocation.latitude, 1e-4)

        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val system = shadowOf(app.getSystemService(SystemLocationManager::class.java))
        system.setProviderEnabled(SystemLocationManager.GPS_PROVIDER, true)

        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // A first fix without an address still replaces the country's city.
        LocationManager.requestLocation(activity)
        val lake = Location(SystemLocationManager.GPS_PROVIDER).apply { latitude = 43.5; longitude = -87.0 }
        awaitMain { system.simulateLocation(lake); LocationManager.careGuideLocation.latitude == 43.5 }

        LocationManager.requestLocation(activity)
        val fix = Location(SystemLocationManager.GPS_PROVIDER).apply { latitude = 39.78; longitude = -89.65 }
        awaitMain { system.simulateLocation(fix); LocationManager.onLocationChangedLiveData.value?.locality == "Springfield" }
        assertEquals(39.78, LocationManager.careGuideLocation.latitude, 1e-4)
    }
}
