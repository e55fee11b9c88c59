/*
 * Maps the integer codes used for planting places in API payloads to enum constants and back:
 * fromValue and fromName decode incoming values, while getJsonArrayMap turns a list of constants
 * into their codes for a request.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class PlantingPlace(val value: Int) {

    NONE(0),

    IN_THE_GROUND(1),

    RAISED_BEDS(2),

    INDOOR_CONTAINERS(3),

    OUTDOOR_CONTAINERS(4),

    ;

    companion object {
        /**
         * An unmatched code falls back to the constant whose value is 0, so fromValue(9) returns
         * NONE instead of throwing.
         */
        fun fromValue(value: Int): PlantingPlace {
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
            throw ParameterCheckFailException("incorrect value $value for enum PlantingPlace")
        }
        /**
         * Matching is exact and case-sensitive on the constant name: "RAISED_BEDS" matches, and
         * "raised_beds" throws.
         */
        fun fromName(name: String): PlantingPlace {
            for (type in values()) {
                if (type.name == name) {
                    return type
                }
            }
            throw ParameterCheckFailException("incorrect name $name for enum PlantingPlace")
        }

        fun getJsonArrayMap(array: List<PlantingPlace>?): List<Int> {
            val res = arrayListOf<Int>()
            array?.forEach {
                res.add(it.value)
            }
            return res
        }

    }
}
