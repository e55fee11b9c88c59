/*
 * Copies the longitude and latitude of a LocationManager result into either of the two generated
 * API Location types. Each function fills a freshly constructed object field by field.
 */
package com.zaldanor.android.picturexx.extensions

import com.zaldanor.android.picturexx.manager.LocationManager
import com.evberia.generatedAPI.kotlinAPI.careguide.Location as CareGuideLocation
import com.evberia.generatedAPI.kotlinAPI.userplant.Location as UserPlantLocation

/**
 * Convert LocationManager.LocationResult to CareGuideLocation
 * 将 LocationManager.LocationResult 转换为 CareGuideLocation
 */
fun LocationManager.LocationResult.toCareGuideLocation(): CareGuideLocation {
    // Only the two coordinates are set here, and any other fields keep their constructor defaults.
    val location = CareGuideLocation()
    location.longitude = this.longitude
    location.latitude = this.latitude
    return location
}

/**
 * Convert LocationManager.LocationResult to UserPlantLocation
 * 将 LocationManager.LocationResult 转换为 UserPlantLocation
 */
fun LocationManager.LocationResult.toUserPlantLocation(): UserPlantLocation {
    val location = UserPlantLocation()
    location.longitude = this.longitude
    location.latitude = this.latitude
    return location
}
