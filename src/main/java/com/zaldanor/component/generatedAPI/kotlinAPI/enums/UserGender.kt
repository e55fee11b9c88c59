/*
 * Defines three gender entries with fixed integer codes and converts between entries, codes and
 * names. Either lookup throws ParameterCheckFailException when no entry matches, and
 * getJsonArrayMap maps a nullable list of entries to their codes.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class UserGender(val value: Int) {
    UNKNOWN(0), MALE(1), FEMALE(2);
    companion object {

        @Throws(ParameterCheckFailException::class)
        fun fromValue(value: Int): UserGender {
            for (item in values()) {
                if (item.value == value) {
                    return item
                }
            }

            throw ParameterCheckFailException("incorrect value $value for enum UserGender")
        }

        @Throws(ParameterCheckFailException::class)
        fun fromName(name: String): UserGender {
            for (item in values()) {
                if (item.name == name) {
                    return item
                }
            }

            throw ParameterCheckFailException("incorrect name $name for enum UserGender")
        }

        /**
         * Null input yields an empty list; for example [FEMALE, UNKNOWN] becomes [2, 0].
         */
        fun getJsonArrayMap(array: List<UserGender>?): List<Int> {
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
