/*
 * Shared tables mapping original colors or resource ids to their skin replacements.
 */
package com.zaldanor.base.skin

object SkinManager {
    val colorValueMapping = HashMap<Int, Int>()

    val colorReferenceMapping = HashMap<Int, Int>()

    val drawableReferenceMapping = HashMap<Int, Int>()

    val radiusMapping = HashMap<Int, Int>()

}
