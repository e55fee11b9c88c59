/*
 * Adapts the platform LocationListener so a subclass receives a single fix, after which the
 * listener unregisters itself from the given manager.
 */
package com.zaldanor.android.locationninja

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

abstract class LocationUpdateOnceListener(private val locationManager: LocationManager?) :LocationListener{

    /**
     *
     * @param location Location
     */
    abstract fun onLocationUpdateOnce(location: Location)

    override fun onLocationChanged(location: Location) {
        onLocationUpdateOnce(location)
        // Removal runs after the subclass hook; with a null manager nothing is unregistered.
        locationManager?.removeUpdates(this)
    }

    /**
     * Status and provider changes are ignored.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {

    }
}
