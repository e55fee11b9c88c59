/*
 * Represents weather condition codes 0 through 8 as enum constants, with fromValue and fromName
 * decoding server values and getJsonArrayMap encoding lists back into integers.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class WeatherCondition(val value: Int) {

    NONE(0),

    CLEAR(1),

    CLOUD(2),

    SNOW(3),

    RAIN(4),

    COLD_RAIN(5),

    WIND(6),

    COLD(7),

    HAIL(8),

    ;

    companion object {
        /**
         * The first loop looks for the exact code, and the second returns the value-0 entry, so
         * fromValue(12) gives NONE.
         */
        fun fromValue(value: Int): WeatherCondition {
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
            throw ParameterCheckFailException("incorrect value $value for enum WeatherCondition")
        }
        fun fromName(name: String): WeatherCondition {
            for (type in values()) {
                if (type.name == name) {
                    return type
                }
            }
            throw ParameterCheckFailException("incorrect name $name for enum WeatherCondition")
        }

        /**
         * Null input gives an empty list; otherwise each constant maps to its code in order, so
         * [RAIN, HAIL] becomes [4, 8].
         */
        fun getJsonArrayMap(array: List<WeatherCondition>?): List<Int> {
            val res = arrayListOf<Int>()
            array?.forEach {
                res.add(it.value)
            }
            return res
        }

    }
}
