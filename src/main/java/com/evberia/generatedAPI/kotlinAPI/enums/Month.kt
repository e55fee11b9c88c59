/*
 * Maps month numbers to entries, with JANUARY through DECEMBER at 1 to 12 and UNKNOWN at 0.
 * Decoding by number falls back to UNKNOWN, so fromValue(13) or fromValue(-1) yields UNKNOWN.
 * Decoding by name throws ParameterCheckFailException on a miss.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class Month(val value: kotlin.Int) {
    UNKNOWN(0),
    JANUARY(1),
    FEBRUARY(2),
    MARCH(3),
    APRIL(4),
    MAY(5),
    JUNE(6),
    JULY(7),
    AUGUST(8),
    SEPTEMBER(9),
    OCTOBER(10),
    NOVEMBER(11),
    DECEMBER(12);

    companion object {
        /**
         * The first loop checks every entry, including UNKNOWN, so fromValue(0) returns UNKNOWN on
         * the first pass.
         */
        fun fromValue(value: kotlin.Int): Month {
            Month.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            Month.values().forEach {
                if (it.value == UNKNOWN.value) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect value " + value + " for enum Month")
        }

        fun fromName(name: kotlin.String): Month {
            Month.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect name " + name + " for enum Month")
        }
        fun getJsonArrayMap(array: List<Month>?): List<kotlin.Int> {
            return array?.map { item -> item.value } ?: mutableListOf()
        }
    }
}
