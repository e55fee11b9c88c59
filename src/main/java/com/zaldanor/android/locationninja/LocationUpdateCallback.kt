package com.zaldanor.android.locationninja

import android.location.Location

/**
 * Shared callback for both agents; the source tells which agent delivered the fix.
 */
interface LocationUpdateCallback {

    /**
     *
     * @param location Location
     * @param locationSource LocationSource
     */
    fun onLocationUpdate(location: Location?, locationSource: LocationSource)

}
