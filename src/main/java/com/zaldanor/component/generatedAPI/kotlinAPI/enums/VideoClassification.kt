/*
 * Defines four video classification entries with fixed integer codes and converts between entries,
 * codes and names. Unlike the name lookup, the code lookup does not throw for unknown codes while
 * an entry with code 0 exists. getJsonArrayMap maps a nullable list of entries to their codes.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

enum class VideoClassification(val value: Int) {
    UNKNOWN(0), SUN_LIGHT(1), WATERING(2), FERTILIZE(3);
    companion object {

        /**
         * For example, fromValue(2) returns WATERING, and fromValue(7) returns UNKNOWN.
         */
        @Throws(ParameterCheckFailException::class)
        fun fromValue(value: Int): VideoClassification {
            for (item in values()) {
                if (item.value == value) {
                    return item
                }
            }

            // Unknown values fall back to the entry with value 0
            for (item in values()) {
                if (item.value == 0) {
                    return item
                }
            }

            // Reached only if no entry carries code 0, which cannot happen while UNKNOWN(0) is
            // declared.
            throw ParameterCheckFailException("incorrect value $value for enum VideoClassification")
        }

        /**
         * Names get no fallback, so an unmatched name such as "Sun_Light" throws.
         */
        @Throws(ParameterCheckFailException::class)
        fun fromName(name: String): VideoClassification {
            for (item in values()) {
                if (item.name == name) {
                    return item
                }
            }

            throw ParameterCheckFailException("incorrect name $name for enum VideoClassification")
        }

        fun getJsonArrayMap(array: List<VideoClassification>?): List<Int> {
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
