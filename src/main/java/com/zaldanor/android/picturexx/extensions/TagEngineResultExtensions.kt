/*
 * Derives a default growth stage, planting place and planting date from a nullable recognition
 * result. Each one reads the first entry of the relevant result list. Stage names are translated
 * through PlantUtils.growthStageEngineEnumMap, and the planting date also reads per-stage day
 * counts from the CMS name's tags. Missing or unusable data falls back to VEGETATIVE, RAISED_BEDS
 * or 30 days.
 */
package com.zaldanor.android.picturexx.extensions

import android.util.Log
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.utils.PlantUtils
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import com.zaldanor.utils.stability.LogUtils
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace
import com.evberia.generatedAPI.kotlinAPI.recognize.TagEngineResult
import org.json.JSONObject
import java.util.Date

fun TagEngineResult?.getDefaultGrowStage(): GrowthStage {
    // A null receiver, an empty stage list or a null name returns VEGETATIVE early; an unmapped
    // name gets the same default from the map lookup.
    val growingStage : String= this?.growingStage?.firstOrNull()?.name ?: return GrowthStage.VEGETATIVE
    return PlantUtils.growthStageEngineEnumMap.getOrDefault(growingStage, GrowthStage.VEGETATIVE)
}

fun TagEngineResult?.getDefaultPlace(): PlantingPlace {
    // Both attributes must be present, otherwise RAISED_BEDS is returned before any comparison.
    val indoorOrOutdoor: String = this?.indoorOrOutdoor?.firstOrNull()?.name ?: return PlantingPlace.RAISED_BEDS
    val potOrGround: String = this?.potOrGround?.firstOrNull()?.name ?: return PlantingPlace.RAISED_BEDS
    // Comparison is exact and case-sensitive, and only pot placements map to containers, so e.g.
    // outdoor with ground falls through to RAISED_BEDS.
    if (indoorOrOutdoor == "outdoor" && potOrGround == "pot") {
        return PlantingPlace.OUTDOOR_CONTAINERS
    } else if (indoorOrOutdoor == "indoor" && potOrGround == "pot") {
        return PlantingPlace.INDOOR_CONTAINERS
    }
    // 默认选择开放床
    return PlantingPlace.RAISED_BEDS
}

fun TagEngineResult?.getDefaultPlatingDate(cmsName: CmsName): Date {
    val growingStage : String? = this?.growingStage?.firstOrNull()?.name
    // A null or unmapped stage name gives null here and takes the else branch below.
    val growthStage : GrowthStage? = PlantUtils.growthStageEngineEnumMap[growingStage]
    val minDays = when (growthStage) {
        // Each branch reads its stage's JSON tag and takes "min" via getString, which also accepts
        // a numeric value. Malformed JSON, a missing key or non-integer text is logged in debug
        // builds and gives 30.
        GrowthStage.SEEDLING -> {
            kotlin.runCatching {
                // If the tag is absent, let is skipped and the block succeeds with null, which
                // getOrDefault passes through; the trailing elvis then turns it into 30.
                cmsName.tags?.getStringValue("EdiblePlant:SeedTimeDays")?.let {
                    JSONObject(it).getString("min").toInt()
                }
            }.onFailure {
                if (AppContext.isDebugMode()) {
                    LogUtils.e(Log.getStackTraceString(it))
                }
            }.getOrDefault(30)
        }
        GrowthStage.VEGETATIVE -> {
            kotlin.runCatching {
                cmsName.tags?.getStringValue("EdiblePlantCare:TransplantingDays")?.let {
                    JSONObject(it).getString("min").toInt()
                }
            }.onFailure {
                if (AppContext.isDebugMode()) {
                    LogUtils.e(Log.getStackTraceString(it))
                }
            }.getOrDefault(30)
        }
        GrowthStage.FLOWERING -> {
            kotlin.runCatching {
                cmsName.tags?.getStringValue("PlantCare:FlowerDays")?.let {
                    JSONObject(it).getString("min").toInt()
                }
            }.onFailure {
                if (AppContext.isDebugMode()) {
                    LogUtils.e(Log.getStackTraceString(it))
                }
            }.getOrDefault(30)
        }
        GrowthStage.FRUITING -> {
            kotlin.runCatching {
                cmsName.tags?.getStringValue("EdiblePlantCare:HarvestDays")?.let {
                    JSONObject(it).getString("min").toInt()
                }
            }.onFailure {
                if (AppContext.isDebugMode()) {
                    LogUtils.e(Log.getStackTraceString(it))
                }
            }.getOrDefault(30)
        }
        else -> {
            30
        }
    } ?: 30
    // Subtracts the days, in milliseconds, from now, e.g. a min of 14 gives 14 × 86,400 × 1000 =
    // 1,209,600,000 ms before the current time.
    return Date(System.currentTimeMillis() - minDays * 86400 * 1000L)
}
