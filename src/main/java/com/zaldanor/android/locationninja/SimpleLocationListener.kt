/*
 * Adapter over LocationListener, so a subclass implements only onLocationUpdated. Each
 * onLocationChanged fix is passed straight on, and the status and provider callbacks do nothing.
 */
package com.zaldanor.android.locationninja

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

/**
 * Keeps listening: every fix goes to onLocationUpdated until the listener is removed.
 */
abstract class SimpleLocationListener : LocationListener {

    abstract fun onLocationUpdated(location: Location)

    override fun onLocationChanged(location: Location) {
        onLocationUpdated(location)
    }

    /**
     * Left empty so subclasses need not override it.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {

    }
}
