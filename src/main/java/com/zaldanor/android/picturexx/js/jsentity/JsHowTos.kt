/*
 * Carries one required string property, now, as a data class.
 */
package com.zaldanor.android.picturexx.js.jsentity

import com.zaldanor.android.core.proguard.NotProguard

@NotProguard
data class JsHowTos(val now: String)
