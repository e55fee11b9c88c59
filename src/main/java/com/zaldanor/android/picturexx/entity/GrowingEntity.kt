/*
 * Bundles a plant with its harvest days, ids, optional CMS tags and setting info; as a non-data
 * class, it compares by reference.
 */
package com.zaldanor.android.picturexx.entity

import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsTag
import com.evberia.generatedAPI.kotlinAPI.garden.Plant

class GrowingEntity(
    val uid: String,
    val harvestDays: Int,
    val id: Long,
    val plant: Plant,
    val cmsTags: List<CmsTag>?,
    val plantSettingInfo: PlantSettingInfo
)
