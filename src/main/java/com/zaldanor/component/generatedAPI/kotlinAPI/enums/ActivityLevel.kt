/*
 * Defines four activity levels, each tied to a fixed integer code, and converts between entries,
 * codes and names. Both lookups scan the entries in order and throw ParameterCheckFailException
 * when nothing matches, so callers parsing outside input must handle it; getJsonArrayMap turns
 * entries into their codes.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class ActivityLevel(val value: Int) {
    SEDENTARY(0), LIGHTLY_ACTIVE(1), MODERATELY_ACTIVE(2), VERY_ACTIVE(3);
    companion object {

        @Throws(ParameterCheckFailException::class)
        fun fromValue(value: Int): ActivityLevel {
            for (item in values()) {
                if (item.value == value) {
                    return item
                }
            }

            throw ParameterCheckFailException("incorrect value $value for enum ActivityLevel")
        }

        @Throws(ParameterCheckFailException::class)
        fun fromName(name: String): ActivityLevel {
            for (item in values()) {
                if (item.name == name) {
                    return item
                }
            }

            throw ParameterCheckFailException("incorrect name $name for enum ActivityLevel")
        }

        /**
         * A null list gives an empty list rather than null, and order and duplicates are kept, so
         * [VERY_ACTIVE, SEDENTARY] becomes [3, 0].
         */
        fun getJsonArrayMap(array: List<ActivityLevel>?): List<Int> {
            val list = arrayListOf<Int>()

            if (null != array) {
                for (item in array) {
                    list.add(item.value)
                }
            }

            return list
        }
    }
}
