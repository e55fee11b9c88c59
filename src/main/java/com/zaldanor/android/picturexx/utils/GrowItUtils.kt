/*
 * Turns a month's care data into localized watering and fertilizing text for one growth stage.
 * Water frequency is the frequency of the first WATER_GROUND_OR_RAISE plant-care entry times that
 * stage's water coefficient. The result falls into one of three strings: at most 0.5, rounding to
 * 1, or the rounded number itself. Fertilizer text comes from CMS topic groups instead, matched by
 * the stage's enum name. Every string is resolved through AppContext.peekContext().
 */
package com.zaldanor.android.picturexx.utils

import android.util.Log
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.extensions.getDisplayName
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsTag
import com.zaldanor.utils.stability.LogUtils
import com.evberia.generatedAPI.kotlinAPI.careguide.CmsTopicGroup
import com.evberia.generatedAPI.kotlinAPI.careguide.GrowStageCoefficient
import com.evberia.generatedAPI.kotlinAPI.careguide.MonthCareData
import com.evberia.generatedAPI.kotlinAPI.careguide.PlantCare
import com.evberia.generatedAPI.kotlinAPI.enums.CareType
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage
import com.evberia.generatedAPI.kotlinAPI.enums.TopicGroupType
import kotlin.math.roundToInt

object GrowItUtils {
    fun getReminderWaterFrequencyTitle(
        growthStage: GrowthStage,
        monthCareData: MonthCareData
    ): String? {
        // The whole computation sits inside the try, so any exception returns null; the stack
        // trace is logged only in debug mode.
        return try {
            val waterFrequency = monthCareData.plantCareList?.firstOrNull {
                it.careType == CareType.WATER_GROUND_OR_RAISE
            }?.frequency ?: return null
            // firstOrNull keeps the first coefficient for this stage, whereas
            // getStageWaterFrequency keeps the last; either missing value returns null.
            val coefficient =
                monthCareData.growStageCoefficientList?.firstOrNull { it.careType == CareType.WATER_GROUND_OR_RAISE && it.growthStage == growthStage }?.coefficient
                    ?: return null
            // Example: a frequency of 2.0 and a coefficient of 1.5 give 3.0, which picks the third
            // string with 3.
            val frequency = waterFrequency * coefficient
            if (frequency <= 0.5) {
                AppContext.peekContext().getString(
                    R.string.growit_detailspage_frequency1_title,
                    growthStage.getDisplayName()
                )
            } else if (frequency.roundToInt() == 1) {
                AppContext.peekContext().getString(
                    R.string.growit_detailspage_frequency2_title,
                    growthStage.getDisplayName()
                )
            } else {
                AppContext.peekContext().getString(
                    R.string.growit_detailspage_frequency3_title,
                    frequency.roundToInt(),
                    growthStage.getDisplayName()
                )
            }
        } catch (e: Exception) {
            if (AppContext.isDebugMode()) {
                LogUtils.e(Log.getStackTraceString(e))
            }
            null
        }
    }


    fun getReminderFertilizeFrequencyTitle(
        growthStage: GrowthStage,
        cmsTopicGroupList: List<CmsTopicGroup>
    ): String? {
        // Takes the first FERTILIZER group and its first tag whose tagName equals the enum
        // constant name, such as "FLOWERING". It keeps each "value" entry that is a String and
        // joins them with newlines. The result is null when the group, tag or tagValues is
        // missing, and an empty string when no value is a String.
        return cmsTopicGroupList.firstOrNull { it.topicGroupType == TopicGroupType.FERTILIZER }
            ?.tags?.firstOrNull { it.tagName == growthStage.name }?.tagValues?.mapNotNull {
                (it["value"] as? String)
            }?.joinToString("\n")
    }

    /**
     * Multiplies the water frequency by each water coefficient, keyed by stage; empty when no water
     * entry exists, and a later coefficient for the same stage overwrites an earlier one.
     */
    private fun getStageWaterFrequency(monthCareData: MonthCareData): Map<GrowthStage, Double> {
        val map = mutableMapOf<GrowthStage, Double>()
        val waterFrequency = monthCareData.plantCareList?.firstOrNull {
            it.careType == CareType.WATER_GROUND_OR_RAISE
        }?.frequency ?: return map

        monthCareData.growStageCoefficientList?.forEach {
            if (it.careType == CareType.WATER_GROUND_OR_RAISE) {
                map[it.growthStage] = waterFrequency * it.coefficient
            }
        }

        return map
    }

    fun getStageWaterFrequencyText(monthCareData: MonthCareData, growthStage: GrowthStage): String {
        // A stage with no coefficient defaults to 0.0, so it shows the first string rather than
        // failing.
        val frequency = getStageWaterFrequency(monthCareData)[growthStage] ?: 0.0

        return if (frequency <= 0.5) {
            AppContext.peekContext().getString(R.string.growit_detailspage_frequency1_twiceaday)
        } else if (frequency.roundToInt() <= 1) {
            AppContext.peekContext().getString(R.string.growit_detailspage_frequency2_everyday)
        } else {
            AppContext.peekContext().getString(
                R.string.growit_detailspage_frequency3_everydays,
                frequency.roundToInt()
            )
        }

    }
}
