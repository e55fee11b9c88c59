/*
 * Tags a fix's origin; LocationResult starts at EMPTY_SOURCE.
 */
package com.zaldanor.android.locationninja

enum class LocationSource {
    GOOGLE_GMS_SERVICE,
    ANDROID_NATIVE,
    EMPTY_SOURCE
}
