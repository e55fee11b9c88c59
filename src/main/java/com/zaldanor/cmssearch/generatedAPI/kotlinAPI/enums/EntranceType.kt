/*
 * Maps the integer codes of the search entrance to entries; fromValue looks a code up.
 */
package com.zaldanor.cmssearch.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class EntranceType(val value: Int) {
    ALL(0), PLANTS(1);

    companion object {
        @Throws(ParameterCheckFailException::class)
        fun fromValue(value: Int): EntranceType {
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
            throw ParameterCheckFailException("incorrect value $value for enum EntranceType")
        }
    }
}
