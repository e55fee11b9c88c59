/*
 * Represents plant growth stages as ordered integer codes from SOWING (1) to HARVEST (6), with
 * NONE (0) as the default. fromValue returns the entry whose code matches and otherwise NONE, so
 * fromValue(7) gives NONE. fromName needs the exact constant name and throws otherwise.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class GrowthStage(val value: kotlin.Int) {
    NONE(0),
    //播种
    SOWING(1),
    //幼苗
    SEEDLING(2),
    //生长
    VEGETATIVE(3),
    //开花
    FLOWERING(4),
    //结果
    FRUITING(5),
    //收割
    HARVEST(6);

    companion object {
        fun fromValue(value: kotlin.Int): GrowthStage {
            GrowthStage.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            GrowthStage.values().forEach {
                if (it.value == NONE.value) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect value " + value + " for enum GrowthStage")
        }

        fun fromName(name: kotlin.String): GrowthStage {
            GrowthStage.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect name " + name + " for enum GrowthStage")
        }
        /**
         * A null list encodes to an empty list, so callers get a list either way. For example,
         * [SOWING, HARVEST] becomes [1, 6].
         */
        fun getJsonArrayMap(array: List<GrowthStage>?): List<kotlin.Int> {
            return array?.map { item -> item.value } ?: mutableListOf()
        }
    }
}
