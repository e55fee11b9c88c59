/*
 * Translates topic group codes from API data into enum constants and back. Decoding goes through
 * fromValue or fromName, and getJsonArrayMap flattens a list into codes for sending.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class TopicGroupType(val value: Int) {

    UNKNOWN(0),

    WATER(1),

    FERTILIZER(2),

    LIFESPAN(3),

    ARTICLE(4),

    ;

    companion object {
        /**
         * Unknown codes resolve to the value-0 entry, so fromValue(-1) returns UNKNOWN.
         */
        fun fromValue(value: Int): TopicGroupType {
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
            throw ParameterCheckFailException("incorrect value $value for enum TopicGroupType")
        }
        /**
         * Unlike fromValue, there is no fallback here: a name that matches no constant throws
         * ParameterCheckFailException.
         */
        fun fromName(name: String): TopicGroupType {
            for (type in values()) {
                if (type.name == name) {
                    return type
                }
            }
            throw ParameterCheckFailException("incorrect name $name for enum TopicGroupType")
        }

        fun getJsonArrayMap(array: List<TopicGroupType>?): List<Int> {
            val res = arrayListOf<Int>()
            array?.forEach {
                res.add(it.value)
            }
            return res
        }

    }
}
