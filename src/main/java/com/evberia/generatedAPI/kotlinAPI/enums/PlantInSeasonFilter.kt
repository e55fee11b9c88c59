/*
 * Encodes the in-season plant filter options as integer codes and decodes them back. A code that
 * matches no option falls back to ALL, so an unrecognized code such as 9 decodes to ALL rather
 * than failing. fromName throws on any string that is not an exact constant name.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

/**
 * *****************************************
 * Description: 筛选项
 * *****************************************
 */

enum class PlantInSeasonFilter(val value: kotlin.Int) {

    ALL(0),
    INDOOR(1),
    OUTDOOR(2),
    EASY_TO_GROW(3);

    companion object {
        fun fromValue(value: kotlin.Int): PlantInSeasonFilter {
            PlantInSeasonFilter.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            // ALL is code 0 and is always an entry, so this pass returns ALL for any code that did
            // not match.
            PlantInSeasonFilter.values().forEach {
                if (it.value == ALL.value) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect value " + value + " for enum PlantInSeasonFilter")
        }

        fun fromName(name: kotlin.String): PlantInSeasonFilter {
            PlantInSeasonFilter.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect name " + name + " for enum PlantInSeasonFilter")
        }
        /**
         * Null input encodes to an empty list, and [INDOOR, EASY_TO_GROW] encodes to [1, 3].
         */
        fun getJsonArrayMap(array: List<PlantInSeasonFilter>?): List<kotlin.Int> {
            return array?.map { item -> item.value } ?: mutableListOf()
        }
    }
}
