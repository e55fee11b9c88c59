package com.zaldanor.android.locationninja

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.LocationManager
import android.provider.Settings
import java.util.Locale

/**
 * Stateless helpers around LocationManager and Geocoder.
 */
object LocationNinjaUtil {


    /**
     *
     * @param context Context
     * @return Boolean
     */
    @JvmStatic
    fun isLocationEnable(context: Context): Boolean {
        // Returns false when the service is missing or is not a LocationManager, rather than
        // throwing.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                ?: return false
        // True if either GPS or network is enabled; a passive-only setup counts as disabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     *
     * @param activity Activity
     * @param requestCode Int
     */
    @JvmStatic
    fun openLocationServer(activity: Activity, requestCode: Int) {
        // The result comes back through the activity's onActivityResult with the given
        // requestCode.
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     *
     * @param locationManager LocationManager?
     * @param accuracy Int
     * @param powerRequirement None,Low,Medium,High
     * @param enableOnly is enable only
     * @return String?
     */
    @JvmStatic
    fun getBestProvider(locationManager: LocationManager?, @ACCURACY accuracy: Int = android.location.Criteria.ACCURACY_FINE, @POWER_REQUIREMENT powerRequirement: Int = android.location.Criteria.POWER_HIGH, enableOnly: Boolean = true): String? {
        // Any exception from building the Criteria or from the query gives null, which the caller
        // must treat the same as "no provider".
        return runCatching {
            Criteria().apply {
                this.accuracy = accuracy
                this.powerRequirement = powerRequirement
            }.let {
                // Also null when locationManager is null.
                locationManager?.getBestProvider(it, enableOnly)
            }
        }.getOrNull()
    }

    /**
     *
     * @param locationManager LocationManager
     * @return List<String>
     */
    @JvmStatic
    fun getAllUsableProviders(locationManager: LocationManager): List<String> {
        // Lists every provider, enabled or not, despite the name.
        return locationManager.allProviders
    }
    /**
     *
     * @param context Context
     * @param latitude Double
     * @param longitude Double
     * @param locale Locale
     * @param maxResults Int
     * return List<Address>?
     */
    fun getAddressListFromLocation(context: Context, latitude: Double, longitude: Double, locale: Locale, maxResults: Int): List<Address>? {
        // Geocoder failures such as an I/O or bad-argument exception become null, so null cannot
        // be told apart from a failed lookup.
        return runCatching {
            Geocoder(context, locale).getFromLocation(latitude, longitude, maxResults)
        }.getOrNull()
    }
}
