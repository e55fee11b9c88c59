/*
 * Carries a required feedsId plus a nullable title, main image URL and link.
 */
package com.zaldanor.android.picturexx.js.jsentity

import com.zaldanor.android.core.proguard.NotProguard

@NotProguard
data class JSExplore(
    val feedsId: String,
    val title: String?,
    val mainImageUrl: String?,
    val linkUrl: String?
)
