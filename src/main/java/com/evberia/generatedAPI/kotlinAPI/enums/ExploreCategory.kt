/*
 * Maps integer card category codes to entries and back. UNKNOWN uses -1, not 0, so code 0 decodes
 * to CARE_GUIDE_EXPLORE, and only codes outside -1 to 2 fall back to UNKNOWN. fromName throws on a
 * name that no entry has, and getJsonArrayMap encodes lists.
 */
package com.evberia.generatedAPI.kotlinAPI.enums

import com.zaldanor.android.core.definition.ParameterCheckFailException

/**
 * *****************************************
 * Description: 卡片类型
 * *****************************************
 */

enum class ExploreCategory(val value: kotlin.Int) {
    UNKNOWN(-1),
    CARE_GUIDE_EXPLORE(0),
    HOME_PAGE_EXPLORE(1),
    HOME_PAGE_ITEMS(2);

    companion object {
        fun fromValue(value: kotlin.Int): ExploreCategory {
            ExploreCategory.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            // This fallback pass always finds UNKNOWN, so fromValue(5) returns UNKNOWN and the
            // throw below is never hit for this enum.
            ExploreCategory.values().forEach {
                if (it.value == UNKNOWN.value) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect value " + value + " for enum ExploreCategory")
        }

        fun fromName(name: kotlin.String): ExploreCategory {
            ExploreCategory.values().forEach {
                if (it.name == name) {
                    return it
                }
            }
            throw ParameterCheckFailException("incorrect name " + name + " for enum ExploreCategory")
        }
        fun getJsonArrayMap(array: List<ExploreCategory>?): List<kotlin.Int> {
            return array?.map { item -> item.value } ?: mutableListOf()
        }
    }
}
