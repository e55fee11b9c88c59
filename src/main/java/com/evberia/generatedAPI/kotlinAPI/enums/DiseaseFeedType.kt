/*
 * Decodes and encodes the two disease feed kinds by integer code. It has no fallback entry, so
 * fromValue(2), or any code other than 0 or 1, throws ParameterCheckFailException.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class DiseaseFeedType(val value: kotlin.Int) {
    STATIC_HTML(0),
    NATIVE(1);

    companion object {
        fun fromValue(value: kotlin.Int): DiseaseFeedType {
            DiseaseFeedType.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect value " + value + " for enum DiseaseFeedType")
        }

        /**
         * The match is exact and case-sensitive, so "NATIVE" returns NATIVE while "native" throws.
         */
        fun fromName(name: kotlin.String): DiseaseFeedType {
            DiseaseFeedType.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect name " + name + " for enum DiseaseFeedType")
        }
        fun getJsonArrayMap(array: List<DiseaseFeedType>?): List<kotlin.Int> {
            return array?.map { item -> item.value } ?: mutableListOf()
        }
    }
}
