/*
 * Carries six nullable strings: days, then sowing, sprout, vegetative, flowering and harvest
 * values.
 */
package com.zaldanor.android.picturexx.js.jsentity

import com.zaldanor.android.core.proguard.NotProguard

@NotProguard
data class JSHarvest(
    val days: String?,
    val sowing: String?,
    val sprout: String?,
    val vegetative: String?,
    val flowering: String?,
    val harvest: String?
)
