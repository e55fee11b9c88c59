/*
 * Holds shared lookup tables that map engine string ids to GrowthStage and PlantingPlace, and map
 * those enums to string resources. Several engine stage ids, among them "other" and "dormant",
 * collapse into VEGETATIVE, and no engine id maps to SOWING. The maps are public and mutable, so
 * any change to them is global to the process.
 */
package com.zaldanor.android.picturexx.utils

import com.zaldanor.android.picturexx.business.R
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace

object PlantUtils {
    // Engine growth-stage ids mapped to app growth stages
    val growthStageEngineEnumMap: MutableMap<String, GrowthStage> = mutableMapOf(
        "leaf_growing" to GrowthStage.VEGETATIVE,
        "flowering" to GrowthStage.FLOWERING,
        "fruiting" to GrowthStage.FRUITING,
        "other" to GrowthStage.VEGETATIVE,
        "seedling" to GrowthStage.SEEDLING,
        "picking_off_leaf" to GrowthStage.VEGETATIVE,
        "just_born_seedling" to GrowthStage.SEEDLING,
        "dormant" to GrowthStage.VEGETATIVE
    )
    /**
     * linkedMapOf keeps insertion order, so iterating gives stages from SOWING to FRUITING in the
     * order listed.
     */
    val growthStageEnumStringMap = linkedMapOf(
        GrowthStage.SOWING to R.string.growit_setdetails_pop_growthstage_text1,
        GrowthStage.SEEDLING to R.string.growit_setdetails_pop_growthstage_text2,
        GrowthStage.VEGETATIVE to R.string.growit_setdetails_pop_growthstage_text3,
        GrowthStage.FLOWERING to R.string.growit_setdetails_pop_growthstage_text4,
        GrowthStage.FRUITING to R.string.growit_setdetails_pop_growthstage_text5,
    )

    // Engine place ids mapped to app planting places
    val placeEngineEnumMap: MutableMap<String, PlantingPlace> = mutableMapOf(
        "outdoor" to PlantingPlace.OUTDOOR_CONTAINERS,
        "indoor" to PlantingPlace.INDOOR_CONTAINERS,
    )
    /**
     * This map is also insertion-ordered, so iteration follows the order the entries are written.
     */
    val placeEnumStringMap = linkedMapOf(
        PlantingPlace.IN_THE_GROUND to R.string.growit_setdetails_pop_place_text1,
        PlantingPlace.RAISED_BEDS to R.string.growit_setdetails_pop_place_text2,
        PlantingPlace.INDOOR_CONTAINERS to R.string.growit_setdetails_pop_place_text3,
        PlantingPlace.OUTDOOR_CONTAINERS to R.string.growit_setdetails_pop_place_text4,
    )
}
