/*
 * Maps photo sources to int codes; fromValue resolves a code and gives UNKNOWN for any code
 * outside 0, 1 and 2.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class PhotoFrom(val value: Int) {
    UNKNOWN(0), ALBUM(1), BACK_CAMERA(2);

    companion object {
        @Throws(ParameterCheckFailException::class)
        fun fromValue(value: Int): PhotoFrom {
            for (item in values()) {
                if (item.value == value) {
                    return item
                }
            }
            // Unknown values fall back to the entry with value 0
            for (item in values()) {
                if (item.value == 0) {
                    return item
                }
            }
            throw ParameterCheckFailException("incorrect value $value for enum PhotoFrom")
        }
    }
}
