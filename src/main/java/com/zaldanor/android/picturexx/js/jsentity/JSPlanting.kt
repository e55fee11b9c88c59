/*
 * Carries nullable planting timing strings and an optional list of maps whose values may be null.
 */
package com.zaldanor.android.picturexx.js.jsentity

import com.zaldanor.android.core.proguard.NotProguard

@NotProguard
data class JSPlanting(
    val startIndoors: String?,
    val plantOutside: String?,
    val harvest: String?,
    val local: String?,
    val plantYearLifeSpans: List<Map<String, Any?>>?
)
