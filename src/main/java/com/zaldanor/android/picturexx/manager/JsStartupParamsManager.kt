/*
 * Builds the JsStartParams object handed to the JavaScript side of a plant screen from
 * CareGuideRepository data and, when given, the user's Plant. getStartupParams fetches the basic
 * plant care message. getStartupParamsFromBasic then fills planting, stage-water and explore data,
 * and getStartupParamsFromPlant adds how-tos and reminders when there is a plant.
 * getRecognizeStartupParams runs that build alongside a plant-insights request, then adds the
 * insights and a harvest timeline to the same object. Each step only assigns fields of that shared
 * object, so a failed request or missing data leaves the related fields unset or null.
 */
package com.zaldanor.android.picturexx.manager

import android.text.format.DateUtils
import androidx.annotation.WorkerThread
import com.zaldanor.android.picturexx.extensions.growStage
import com.zaldanor.android.picturexx.extensions.lastFertilizingDateString
import com.zaldanor.android.picturexx.extensions.lastWaterDateString
import com.zaldanor.android.picturexx.extensions.getAverageDays
import com.zaldanor.android.picturexx.extensions.formatMonthAndDay
import com.zaldanor.android.picturexx.extensions.toJsPlantYearLifeSpan
import com.zaldanor.android.picturexx.js.jsentity.JSHarvest
import com.zaldanor.android.picturexx.js.jsentity.JSPlantInsight
import com.zaldanor.android.picturexx.js.jsentity.JSPlanting
import com.zaldanor.android.picturexx.js.jsentity.JSReminderFertilize
import com.zaldanor.android.picturexx.js.jsentity.JSReminderWater
import com.zaldanor.android.picturexx.js.jsentity.JSStageWater
import com.zaldanor.android.picturexx.js.jsentity.JsHowTos
import com.zaldanor.android.picturexx.js.jsentity.JsStartParams
import com.zaldanor.android.picturexx.repository.CareGuideRepository
import com.zaldanor.android.picturexx.utils.GrowItUtils
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import com.zaldanor.network.model.Resource
import com.zaldanor.network.model.Status
import com.evberia.generatedAPI.kotlinAPI.careguide.BasicCmsPlantCareMessage
import com.evberia.generatedAPI.kotlinAPI.careguide.CmsTopicGroup
import com.evberia.generatedAPI.kotlinAPI.careguide.FindPlantInsightsMessage
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.careguide.MonthCareData
import com.evberia.generatedAPI.kotlinAPI.careguide.PlantSetting
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage
import com.evberia.generatedAPI.kotlinAPI.enums.Month
import com.evberia.generatedAPI.kotlinAPI.garden.Plant

import java.util.Date
import java.util.Locale

import kotlin.math.max
import kotlin.math.roundToInt

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

object JsStartupParamsManager {

    /**
     * Blocks the calling thread with runBlocking, hence the worker-thread marking; both async jobs
     * run concurrently in that scope and must finish before the payload is edited.
     */
    @WorkerThread
    suspend fun getRecognizeStartupParams(uid:String,
                                          location: Location?,
                                          local:String?,
                                          day: String?, month: Month,
                                          plant: Plant?,
                                          diseaseUid: String?,
                                          plantSettings: List<PlantSetting>?,
                                          cmsName: CmsName) : JsStartParams = runBlocking {
        val job1 = async {
            getStartupParams(uid, location, local, day, month, plant)
        }

        val job2 = async {
            CareGuideRepository.requestFindPlantInsightsMessage(location, uid, diseaseUid, plantSettings)
        }

        // The order of the two awaits does not change the result, since both results are needed
        // before anything is assigned.
        val resp: Resource<FindPlantInsightsMessage> = job2.await()
        val plantInsightsMessagePayload = job1.await()
        resp?.run {
            // Insights are set only on SUCCESS; on any other status the payload keeps the
            // plantInsights value it was constructed with.
            if(status== Status.SUCCESS){
                plantInsightsMessagePayload.plantInsights = resp.data?.plantInsights?.map {
                    JSPlantInsight(
                        JSPlantInsight.getText(it.titleKey),
                        JSPlantInsight.getText(it.subTitleKey),
                        JSPlantInsight.getText(it.contentKey),
                        it.plantInsightType,
                        it.cmsTags)
                }
            }
        }
        // The four tag averages and the planting date are all needed for the harvest timeline. If
        // any is missing, the payload is returned early with insights applied but harvest left as
        // constructed.
        val seedTimeDaysTxt = "EdiblePlant:SeedTimeDays"
        val seedTimeDaysStr = cmsName.tags?.getAverageDays(seedTimeDaysTxt)
        val seedTimeDays = seedTimeDaysStr ?: return@runBlocking plantInsightsMessagePayload
        val transplantingDaysTxt = "EdiblePlantCare:TransplantingDays"
        val transplantingDaysStr = cmsName.tags?.getAverageDays(transplantingDaysTxt)
        val transplantingDays = transplantingDaysStr ?: return@runBlocking plantInsightsMessagePayload
        val flowerDaysTxt = "PlantCare:FlowerDays"
        val flowerDaysStr = cmsName.tags?.getAverageDays(flowerDaysTxt)
        val flowerDays = flowerDaysStr ?: return@runBlocking plantInsightsMessagePayload
        val harvestDaysTxt = "EdiblePlantCare:HarvestDays"
        val harvestDaysStr = cmsName.tags?.getAverageDays(harvestDaysTxt)
        val harvestDays = harvestDaysStr ?: return@runBlocking plantInsightsMessagePayload
        val plantedAtTime = plant?.plantedAt?.time ?: return@runBlocking plantInsightsMessagePayload
        // Example: planted 10 days ago with harvestDays 60 puts harvestTime 50 days ahead, so
        // harvestInDays is 50. Planted 70 days ago gives -10, which max clamps to 0.
        val harvestTime = plantedAtTime + harvestDays * DateUtils.DAY_IN_MILLIS
        val harvestInTime = harvestTime.toFloat() - System.currentTimeMillis()
        val harvestInDays = max(0, (harvestInTime / DateUtils.DAY_IN_MILLIS).roundToInt())

        // Every milestone is a whole-day offset from the planting time, formatted as month and
        // day; the remaining day count is passed as a string.
        plantInsightsMessagePayload.harvest = JSHarvest(
            harvestInDays.toString(),
            Date(plantedAtTime).formatMonthAndDay(),
            Date(plantedAtTime + seedTimeDays * DateUtils.DAY_IN_MILLIS).formatMonthAndDay(),
            Date(plantedAtTime + transplantingDays * DateUtils.DAY_IN_MILLIS).formatMonthAndDay(),
            Date(plantedAtTime + flowerDays * DateUtils.DAY_IN_MILLIS).formatMonthAndDay(),
            Date(harvestTime).formatMonthAndDay()
        )

        return@runBlocking plantInsightsMessagePayload
    }

    /**
     * Blocks on the uncached repository call. When it is not SUCCESS, the freshly constructed
     * params are returned with nothing filled in.
     */
    @WorkerThread
    fun getStartupParams(uid:String,
                         location:Location?,
                         local:String?,
                         day: String?,
                         month: Month,
                         plant: Plant?) : JsStartParams{
        val jsStartParams = JsStartParams()
        runBlocking {
            val basicCmsPlantCareMessageResource = CareGuideRepository.requestBasicCmsPlantCareMessageNoCache(uid, location, day)
            if (basicCmsPlantCareMessageResource.status != Status.SUCCESS) {
                return@runBlocking
            }
            // The non-null assertion comes only after the SUCCESS check.
            val plantCareMessage = basicCmsPlantCareMessageResource.data!!
            getStartupParamsFromBasic(jsStartParams, plantCareMessage, local, month)

            // Takes the first entry for the requested month, or null when none matches or the list
            // is null; a null here makes the water reminder null.
            val monthCareData = plantCareMessage.monthCareDataList?.firstOrNull {
                it.month == month
            }
            // Plant-specific fields are filled only when a plant is passed; otherwise howTos and
            // both reminders stay as constructed.
            if (plant != null) {
                getStartupParamsFromPlant(plant, monthCareData, plantCareMessage.cmsTopicGroupList, jsStartParams)
            }
        }
        return jsStartParams
    }

    private fun getStartupParamsFromPlant(plant: Plant, monthCareData: MonthCareData?, cmsTopicGroupList: List<CmsTopicGroup>?, jsStartParams: JsStartParams) {
        val growthStage = plant.growStage
        // Locale.ROOT keeps the lowercased stage name the same on every device locale.
        jsStartParams.howTos = JsHowTos(growthStage.name.lowercase(Locale.ROOT))
        // Both reminders are assigned even when null. The water title needs the month data and the
        // fertilizer title needs the topic groups; if either input is missing, that reminder is
        // null.
        val reminderWater = monthCareData?.let {
            JSReminderWater(
                GrowItUtils.getReminderWaterFrequencyTitle(growthStage, it),
                plant.lastWaterDateString
            )
        }
        jsStartParams.reminderWater = reminderWater
        val reminderFertilize = cmsTopicGroupList?.let {
            JSReminderFertilize(
                GrowItUtils.getReminderFertilizeFrequencyTitle(growthStage, it),
                plant.lastFertilizingDateString
            )
        }
        jsStartParams.reminderFertilize = reminderFertilize
    }

    @WorkerThread
    private suspend fun getStartupParamsFromBasic(jsStartParams: JsStartParams, plantCareMessage: BasicCmsPlantCareMessage, local: String?, month: Month) : JsStartParams{
        // An empty month list becomes null rather than an empty string, while two indoor sowing
        // months become one comma-separated string. runCatching turns any exception while building
        // into a null planting.
        val planting = plantCareMessage.plantLiftSpan?.let {
            runCatching {
                JSPlanting(
                    it.sowingIndoorMonths.takeIf { it.isNotEmpty() }?.joinToString(","),
                    it.sowingOutdoorMonths.takeIf { it.isNotEmpty() }?.joinToString(","),
                    it.harvestMonths.takeIf { it.isNotEmpty() }?.joinToString(","),
                    local,
                    it.plantYearLifeSpans?.map {
                        it.toJsPlantYearLifeSpan()
                    }
                )
            }.getOrNull()
        }

        jsStartParams.planting = planting

        // Repeats the month lookup done in getStartupParams; here it only feeds the per-stage
        // watering text.
        val monthCareData = plantCareMessage.monthCareDataList?.firstOrNull {
            it.month == month
        }

        // Gives one watering text per growth stage for the chosen month. If any of the six calls
        // throws, the whole stageWater is null.
        val stageWater = monthCareData?.let { monthCareDatav ->
            runCatching {
                JSStageWater(
                    GrowItUtils.getStageWaterFrequencyText(monthCareDatav, GrowthStage.VEGETATIVE),
                    GrowItUtils.getStageWaterFrequencyText(monthCareDatav, GrowthStage.FLOWERING),
                    GrowItUtils.getStageWaterFrequencyText(monthCareDatav, GrowthStage.FRUITING),
                    GrowItUtils.getStageWaterFrequencyText(monthCareDatav, GrowthStage.SOWING),
                    GrowItUtils.getStageWaterFrequencyText(monthCareDatav, GrowthStage.HARVEST),
                    GrowItUtils.getStageWaterFrequencyText(monthCareDatav, GrowthStage.SEEDLING)
                )
            }.getOrNull()
        }
        jsStartParams.stageWater = stageWater

        // Explore data is taken regardless of the care message or month.
        jsStartParams.explores = ExploreManager.getJSExplore()

        // Returns the same instance that was passed in, now filled.
        return jsStartParams
    }
}
