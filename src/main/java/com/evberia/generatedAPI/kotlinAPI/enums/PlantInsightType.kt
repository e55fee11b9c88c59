/*
 * Maps integer insight codes to plant insight kinds and back, with UNKNOWN (0) as the default.
 * fromValue tries an exact code match and then falls back to UNKNOWN, so fromValue(5) gives
 * UNKNOWN. fromName must match a constant name exactly or it throws, and getJsonArrayMap encodes a
 * nullable list in order.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

/**
 * *****************************************
 * Description: 植物insight type
 * *****************************************
 */

enum class PlantInsightType(val value: kotlin.Int) {
    UNKNOWN(0),
    DISEASE(1),
    GROWING_STAGE_TIPS(2),
    WEATHER_TIPS(3),
    COMMON_ISSUE_TIPS(4);

    companion object {
        fun fromValue(value: kotlin.Int): PlantInsightType {
            PlantInsightType.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            PlantInsightType.values().forEach {
                if (it.value == UNKNOWN.value) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect value " + value + " for enum PlantInsightType")
        }

        /**
         * Unlike fromValue, this method has no fallback. "UNKNOWN" returns UNKNOWN, but "Disease"
         * throws ParameterCheckFailException.
         */
        fun fromName(name: kotlin.String): PlantInsightType {
            PlantInsightType.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect name " + name + " for enum PlantInsightType")
        }
        fun getJsonArrayMap(array: List<PlantInsightType>?): List<kotlin.Int> {
            return array?.map { item -> item.value } ?: mutableListOf()
        }
    }
}
