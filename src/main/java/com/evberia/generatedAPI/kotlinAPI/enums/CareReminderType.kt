/*
 * Maps the integer codes for care reminder kinds to enum entries and back, with UNKNOWN at code 0
 * as the fallback. fromValue decodes a code, fromName decodes an entry name, and getJsonArrayMap
 * encodes a list back to its codes.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

/**
 * *****************************************
 * Description: 养护提醒类型
 * *****************************************
 */

enum class CareReminderType(val value: kotlin.Int) {
    UNKNOWN(0),
    WATERING(1),
    FERTILIZING(2), MIST(3), ROTATE(4), PRUNE(5), REPOT(6);

    companion object {
        fun fromValue(value: kotlin.Int): CareReminderType {
            CareReminderType.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            // This pass runs only when no entry matched the code. UNKNOWN is itself an entry, so
            // it is returned here, and fromValue(9) yields UNKNOWN instead of throwing.
            CareReminderType.values().forEach {
                if (it.value == UNKNOWN.value) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect value " + value + " for enum CareReminderType")
        }

        fun fromName(name: kotlin.String): CareReminderType {
            CareReminderType.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect name " + name + " for enum CareReminderType")
        }
        fun getJsonArrayMap(array: List<CareReminderType>?): List<kotlin.Int> {
            return array?.map { item -> item.value } ?: mutableListOf()
        }
    }
}
