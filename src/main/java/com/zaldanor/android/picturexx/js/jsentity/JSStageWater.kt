/*
 * Holds one nullable string for each of six stages, from sowing and seedling through vegetative,
 * flowering, fruiting and harvest.
 */
package com.zaldanor.android.picturexx.js.jsentity

import com.zaldanor.android.core.proguard.NotProguard

@NotProguard
data class JSStageWater(var vegetative: String?, var flowering: String?,
                        var fruiting: String?, var sowing: String?,
                        var harvest: String?, var seedling: String?)
