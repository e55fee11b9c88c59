/*
 * Maps login kinds to int codes; fromValue finds the constant for a code and turns unlisted codes
 * into GUEST.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class LoginType(val value: Int) {
    GUEST(0), GOOGLE(1);

    companion object {
        @Throws(ParameterCheckFailException::class)
        fun fromValue(value: Int): LoginType {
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
            throw ParameterCheckFailException("incorrect value $value for enum LoginType")
        }
    }
}
