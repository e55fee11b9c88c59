/*
 * Wraps a CMS plant item as an entry for a what-to-grow list. It copies the image, name and uid,
 * and derives filter tags from the service keys found among the item's fields. The init block
 * builds types and desc in step, so each index of desc holds the string resource for the filter at
 * the same index of types.
 */
package com.zaldanor.android.picturexx.entity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.SimpleCmsItem
import com.evberia.generatedAPI.kotlinAPI.enums.PlantInSeasonFilter

class WhatToGrowInEntity(private val simpleCmsItem: SimpleCmsItem, val pageNumber: Int) {

    val image: String? = simpleCmsItem.mainImageUrl

    val name: String? = simpleCmsItem.commonName

    val uid: String = simpleCmsItem.uid

    val types: List<PlantInSeasonFilter>
    val desc: List<Int>
    /**
     * Compose snapshot state, so composables that read it recompose when it changes; every new
     * instance starts as false.
     */
    var hasAdded by mutableStateOf(false)

    init {
        // Only the presence of a field with each key counts; the field's value is never read, and
        // null fields leave both lists empty. The order is always easy-to-grow, then indoor, then
        // outdoor, so an item with only the indoor and outdoor keys gives [INDOOR, OUTDOOR].
        types = mutableListOf<PlantInSeasonFilter>().also {
            simpleCmsItem.fields?.firstOrNull { it.key == "ServiceEasyToGrow:Exist" }?.let { field ->
                it.add(PlantInSeasonFilter.EASY_TO_GROW)
            }
            simpleCmsItem.fields?.firstOrNull { it.key == "ServiceIndoorSeeding:Exist" }
                ?.let { field ->
                    it.add(PlantInSeasonFilter.INDOOR)
                }
            simpleCmsItem.fields?.firstOrNull { it.key == "ServiceOutdoorSeeding:Exist" }
                ?.let { field ->
                    it.add(PlantInSeasonFilter.OUTDOOR)
                }
        }
        desc = mutableListOf<Int>().also {
            simpleCmsItem.fields?.firstOrNull { it.key == "ServiceEasyToGrow:Exist" }?.let { field ->
                it.add(R.string.growit_home_whattogrow_tagd)
            }
            simpleCmsItem.fields?.firstOrNull { it.key == "ServiceIndoorSeeding:Exist" }
                ?.let { field ->
                    it.add(R.string.growit_home_whattogrow_tagb)
                }
            simpleCmsItem.fields?.firstOrNull { it.key == "ServiceOutdoorSeeding:Exist" }
                ?.let { field ->
                    it.add(R.string.growit_home_whattogrow_tagc)
                }
        }
    }
}
