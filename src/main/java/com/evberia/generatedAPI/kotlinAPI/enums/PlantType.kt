/*
 * Maps integer codes to plant list kinds: WISHLIST (1), PLANTED (2) and HARVESTED (3). Any other
 * code returns UNKNOWN (0), for example fromValue(4). fromName throws ParameterCheckFailException
 * when no constant has the exact name.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class PlantType(val value: kotlin.Int) {
    UNKNOWN(0),
    WISHLIST(1),//my wish
    PLANTED(2),//my garden
    HARVESTED(3);//my harvest

    companion object {
        fun fromValue(value: kotlin.Int): PlantType {
            PlantType.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            PlantType.values().forEach {
                if (it.value == UNKNOWN.value) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect value " + value + " for enum PlantType")
        }

        fun fromName(name: kotlin.String): PlantType {
            PlantType.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect name " + name + " for enum PlantType")
        }
        /**
         * Codes come out in list order, so [PLANTED, WISHLIST] gives [2, 1]. A null list gives an
         * empty list.
         */
        fun getJsonArrayMap(array: List<PlantType>?): List<kotlin.Int> {
            return array?.map { item -> item.value } ?: mutableListOf()
        }
    }
}
