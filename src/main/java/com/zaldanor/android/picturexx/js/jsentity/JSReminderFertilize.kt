/*
 * Holds a fertilizing reminder's frequency title and last time, both nullable strings.
 */
package com.zaldanor.android.picturexx.js.jsentity

import com.zaldanor.android.core.proguard.NotProguard

@NotProguard
data class JSReminderFertilize(var frequencyTitle: String?,
                               var lastTime: String?)
