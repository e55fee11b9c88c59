/*
 * Converts between integer codes and care kinds, with NONE (0) as the default for a code that
 * matches no entry, such as 5. Names decode through fromName, which throws on a miss, and
 * getJsonArrayMap turns a nullable list into its codes.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class CareType(val value: kotlin.Int) {
    //NONE don't need care
    NONE(0),
    //WATER_POT浇灌浇到盆里的水
    WATER_POT(1),
    //WATER_GROUND需要浇到地表的水,需要翻松土壤
    WATER_GROUND_OR_RAISE(2);

    companion object {
        fun fromValue(value: kotlin.Int): CareType {
            CareType.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            CareType.values().forEach {
                if (it.value == NONE.value) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect value " + value + " for enum CareType")
        }

        fun fromName(name: kotlin.String): CareType {
            CareType.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect name " + name + " for enum CareType")
        }
        /**
         * List order is kept, so [WATER_POT, NONE] becomes [1, 0]. A null list gives an empty
         * list.
         */
        fun getJsonArrayMap(array: List<CareType>?): List<kotlin.Int> {
            return array?.map { item -> item.value } ?: mutableListOf()
        }
    }
}
