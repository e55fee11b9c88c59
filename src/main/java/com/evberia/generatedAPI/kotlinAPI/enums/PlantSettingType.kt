/*
 * Identifies a plant setting by integer code: PLANT_AT (1), PLACEMENT (2) and GROWTH_STAGE (3),
 * with NONE (0) as the default for unmatched codes. Codes decode through fromValue, names decode
 * through fromName, and getJsonArrayMap encodes a list back to codes.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class PlantSettingType(val value: kotlin.Int) {
    NONE(0),
    //plant_location
    PLANT_AT(1),
    //plant_placement
    PLACEMENT(2),
    //plant_growth_stage
    GROWTH_STAGE(3);

    companion object {
        fun fromValue(value: kotlin.Int): PlantSettingType {
            PlantSettingType.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            // This fallback pass returns NONE for a code such as 4. Since NONE is an entry, the
            // throw below is not reached.
            PlantSettingType.values().forEach {
                if (it.value == NONE.value) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect value " + value + " for enum PlantSettingType")
        }

        fun fromName(name: kotlin.String): PlantSettingType {
            PlantSettingType.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect name " + name + " for enum PlantSettingType")
        }
        fun getJsonArrayMap(array: List<PlantSettingType>?): List<kotlin.Int> {
            return array?.map { item -> item.value } ?: mutableListOf()
        }
    }
}
