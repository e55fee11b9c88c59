/*
 * Data class holding two resource ids and an optional insertion-ordered Int-to-String map for a
 * purchase page.
 */
package com.zaldanor.base.routers

import java.util.LinkedHashMap

data class PurchasePageSrc(
    val backgroundRes: Int,
    val headerRes: Int,
    val infoImageResTextMap: LinkedHashMap<Int, String>? = null
) {
    /**
     * Declared in the body, so it is excluded from equals, hashCode and copy.
     */
    var textList: List<String>? = null
}
