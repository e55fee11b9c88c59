/*
 * Maps device kinds to int codes; fromValue looks up a code and falls back to UNKNOWN for any code
 * it doesn't list.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class DeviceType(val value: Int) {
    UNKNOWN(0), ANDROID(1);

    companion object {
        @Throws(ParameterCheckFailException::class)
        fun fromValue(value: Int): DeviceType {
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
            throw ParameterCheckFailException("incorrect value $value for enum DeviceType")
        }
    }
}
