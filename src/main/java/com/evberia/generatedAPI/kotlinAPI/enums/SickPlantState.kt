/*
 * Converts sick-plant state codes between their integer wire form and enum constants, decoding
 * with fromValue or fromName and encoding lists through getJsonArrayMap.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class SickPlantState(val value: Int) {

    UNKNOWN(0),

    GOODS(1),

    BAD(2),

    NOT_SURE(3),

    ;

    companion object {
        /**
         * Tries an exact code match first, then the value-0 entry, so an unrecognised code such as
         * 7 decodes to UNKNOWN.
         */
        fun fromValue(value: Int): SickPlantState {
            for (type in values()) {
                if (type.value == value) {
                    return type
                }
            }
            for (type in values()) {
                if (type.value == 0) {
                    return type
                }
            }
            throw ParameterCheckFailException("incorrect value $value for enum SickPlantState")
        }
        fun fromName(name: String): SickPlantState {
            for (type in values()) {
                if (type.name == name) {
                    return type
                }
            }
            throw ParameterCheckFailException("incorrect name $name for enum SickPlantState")
        }

        /**
         * Keeps list order and returns an empty list when given null, so [BAD, GOODS] becomes [2,
         * 1].
         */
        fun getJsonArrayMap(array: List<SickPlantState>?): List<Int> {
            val res = arrayListOf<Int>()
            array?.forEach {
                res.add(it.value)
            }
            return res
        }

    }
}
