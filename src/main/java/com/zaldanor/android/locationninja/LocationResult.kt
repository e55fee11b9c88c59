/*
 * Carries one fix with its source and obtain time; toString prints "null" coordinates when
 * location is unset.
 */
package com.zaldanor.android.locationninja

import android.location.Location

class LocationResult {
    var location: Location? = null
    var locationObtainTime: Long = 0L
    var locationSource: LocationSource = LocationSource.EMPTY_SOURCE
    override fun toString(): String {
        return "Location(lat = ${location?.latitude}, lng = ${location?.longitude}, source = $locationSource, obtain time = $locationObtainTime)"
    }
}
