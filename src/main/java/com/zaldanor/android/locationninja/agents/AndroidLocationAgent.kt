/*
 * Gets locations from the platform LocationManager: last known fix, one-shot updates and
 * continuous updates, each reported to a LocationUpdateCallback tagged ANDROID_NATIVE. Both
 * constructors look up the system service, and the param, when given, only feeds accuracy and
 * power into provider choice for getLastKnownLocation. The request methods store their listener in
 * one field, which removeLocationUpdates later unregisters, so a stop call acts on the most recent
 * request only.
 */
package com.zaldanor.android.locationninja.agents

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.zaldanor.android.locationninja.LocationNinjaParam
import com.zaldanor.android.locationninja.LocationNinjaUtil
import com.zaldanor.android.locationninja.LocationSource
import com.zaldanor.android.locationninja.LocationUpdateCallback
import com.zaldanor.android.locationninja.LocationUpdateOnceListener
import com.zaldanor.android.locationninja.SimpleLocationListener

class AndroidLocationAgent : LocationAgentImpl {

    /**
     * Holds only the most recent listener; a second request replaces the reference, and an
     * earlier continuous listener is unregistered before that.
     */
    private var locationListener: LocationListener? = null


    /**
     * Null when the service lookup fails; every method then returns null or does nothing.
     */
    private val locationManager: LocationManager?
    private val locationNinjaParam: LocationNinjaParam?

    constructor(context: Context) {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // With no param, getLastKnownLocation uses the raw fallbacks 1 and 3 for accuracy and
        // power.
        this.locationNinjaParam = null
    }

    constructor(context: Context, locationNinjaParam: LocationNinjaParam?) {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        this.locationNinjaParam = locationNinjaParam
    }


    /**
     *
     * @param enabledOnly Boolean
     * @return List<String>?
     */
    fun getAndroidLocationProviders(enabledOnly: Boolean = true): List<String>? {
        // Null when there is no manager, distinct from an empty list of providers.
        return locationManager?.getProviders(enabledOnly)
    }

    /**
     *
     * @param provider String?
     * @return Location?
     */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(provider: String?): Location? {
        return locationManager?.let {
            var realProvider = provider
            // A null or empty provider means: pick the best provider from the param's criteria.
            if (provider.isNullOrEmpty()) {
                realProvider = LocationNinjaUtil.getBestProvider(locationManager, locationNinjaParam?.accuracy
                        ?: 1, locationNinjaParam?.powerRequirement
                        ?: 3)
            }
            // getBestProvider can return null, for example when no enabled provider matches, so
            // this returns null instead of querying the manager.
            if (realProvider.isNullOrEmpty()) {
                null
            } else {
                locationManager.getLastKnownLocation(realProvider!!)
            }
        }
    }

    /**
     *
     * @param provider String
     * @param locationUpdateCallback LocationUpdateCallback
     * @param minTimeMs Long
     * @param minDistanceM Float
     */
    @SuppressLint("MissingPermission")
    fun requestSingleLocationUpdate(provider: String, locationUpdateCallback: LocationUpdateCallback, minTimeMs: Long, minDistanceM: Float) {
        locationListener = object : LocationUpdateOnceListener(locationManager) {
            override fun onLocationUpdateOnce(location: Location) {
                locationUpdateCallback.onLocationUpdate(location, LocationSource.ANDROID_NATIVE)
            }
        }
        // minTimeMs and minDistanceM pass straight to the manager; with a null manager nothing is
        // requested and the callback never fires.
        locationManager?.requestLocationUpdates(provider, minTimeMs, minDistanceM, locationListener!!)
    }

    /**
     *
     * @param provider String
     * @param locationUpdateCallback LocationUpdateCallback
     */
    @SuppressLint("MissingPermission")
    @Deprecated("Do not use this function!!!")
    fun requestLocationUpdate(provider: String, locationUpdateCallback: LocationUpdateCallback, minTimeMs: Long = 5000L, minDistanceM: Float = 1000f) {
        // Only a continuous listener is removed here; a one-shot listener is left to remove itself
        // after its first fix.
        locationListener?.takeIf { it !is LocationUpdateOnceListener }?.let { locationManager?.removeUpdates(it) }
        locationListener = object : SimpleLocationListener() {
            override fun onLocationUpdated(location: Location) {
                locationUpdateCallback.onLocationUpdate(location, LocationSource.ANDROID_NATIVE)
            }
        }
        locationManager?.requestLocationUpdates(provider, minTimeMs, minDistanceM, locationListener!!)
    }

    /**
     * Only the listener held in the field is unregistered; the field is not cleared afterwards.
     */
    override fun removeLocationUpdates() {
        if (locationListener != null && locationManager != null) {
            locationManager.removeUpdates(locationListener!!)
        }
    }

}
