/*
 * Converts a garden Plant from the generated API into the app's growing and planning entities, and
 * reads display values from it. Both converters share the same lookups: plant settings give growth
 * stage and place, care reminders give the last watering or fertilizing date, and CMS tags give
 * harvest days, difficulty and sowing months. Missing data mostly falls back to a default value,
 * an empty string or null instead of failing.
 */
package com.zaldanor.android.picturexx.extensions

import android.util.Log
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.entity.GrowingEntity
import com.zaldanor.android.picturexx.entity.PlanningEntity
import com.zaldanor.android.picturexx.entity.PlantSettingInfo
import com.zaldanor.utils.stability.LogUtils
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage
import com.evberia.generatedAPI.kotlinAPI.enums.Month
import com.evberia.generatedAPI.kotlinAPI.enums.PlantSettingType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace
import com.evberia.generatedAPI.kotlinAPI.garden.Plant
import com.evberia.generatedAPI.kotlinAPI.garden.PlantCareReminder
import java.util.Date

fun Plant.toGrowingEntity(): GrowingEntity {
    // Harvest days need both a planting date and CMS tags, and getHarvestDays receives that
    // planting date; if either is null the value is 0.
    val harvestDays = plantedAt?.let { cmsTags?.let { cmsTags ->
        cmsTags.getHarvestDays(it)
    } } ?: 0
    // A missing planting date or watering record defaults to the current time, and a missing image
    // URL or nickname becomes an empty string; latinName and cmsTags pass through unchanged.
    return GrowingEntity(
        uid = plantUid,
        harvestDays = harvestDays,
        id = plantId,
        plant = this,
        cmsTags = cmsTags,
        plantSettingInfo = PlantSettingInfo(
            plantingDate = plantedAt ?: Date(),
            place = getPlantingPlace(this),
            growthStage = getGrowStage(this),
            lastWateringDate = getWaterReminder()?.lastOperateDate ?: Date(),
            imageUrl = imageUrl ?: "",
            name = nickname ?: "",
            latinName = latinName
        )
    )
}

/**
 * Arguments are positional, so their order must match PlanningEntity's constructor: uid, image,
 * nickname, Latin name, difficulty, sowing months, id.
 */
fun Plant.toPlanningEntity(): PlanningEntity {
    return PlanningEntity(
        plantUid,
        imageUrl, nickname, latinName,
        cmsTags?.find {
            // Difficulty is the "value" entry of the first value map in the first tag with this
            // name. It is null if the tag, its values or that entry is missing, or if the entry is
            // not a String.
            it.tagName == "PlantCondition:DiffcultyRating"
        }?.tagValues?.firstOrNull()?.get("value") as? String,
        getSowingMonth(), plantId
    )
}

fun Plant.getSowingMonth(): List<Month>? {
    val sowingMonth = cmsTags?.getStringValueList("PlantCare:SowingSeason")
    // A set keeps months unique when seasons overlap, e.g. "3-5" and "4-6" give 3, 4, 5 and 6 once
    // each.
    val months = mutableSetOf<Int>()
    try {
        sowingMonth?.forEach {
            val month = it ?: return@forEach
            // Every "S" is stripped before splitting, so "S3-5" becomes ["3","5"] and adds 3, 4
            // and 5; a reversed range such as "11-2" is empty and adds nothing.
            val monthRange = month.replace("S", "").split("-")
            if (monthRange.size == 2) {
                // A non-numeric range bound skips only this entry.
                val startMonth: Int = monthRange[0].toIntOrNull() ?: return@forEach
                val endMonth: Int = monthRange[1].toIntOrNull() ?: return@forEach
                for (i in startMonth..endMonth) {
                    months.add(i)
                }
            } else {
                // Any other shape uses its first part with toInt, which throws on non-numeric
                // text; the catch below then ends the whole loop and keeps the months already
                // added.
                val singleMonth: Int = monthRange.first().toInt()
                months.add(singleMonth)
            }
        }
    } catch (e: Exception) {
        if (AppContext.isDebugMode()) {
            LogUtils.e(Log.getStackTraceString(e))
        }
    }
    // Mapping runs after the loop, so if any Month.fromValue call throws, the result is null
    // rather than a partial list; an empty set gives an empty list.
    return try {
        months.sorted().map { Month.fromValue(it) }
    } catch (e: Exception) {
        if (AppContext.isDebugMode()) {
            LogUtils.e(Log.getStackTraceString(e))
        }
        null
    }
}

/**
 * Returns the first watering reminder, or null when there are no reminders or none is of that
 * type.
 */
fun Plant.getWaterReminder(): PlantCareReminder? {
    return plantCareReminders?.find {
        it.careReminderType == CareReminderType.WATERING
    }
}

fun Plant.getFertilizingReminder(): PlantCareReminder? {
    return plantCareReminders?.find {
        it.careReminderType == CareReminderType.FERTILIZING
    }
}

/**
 * Null when there is no watering reminder or it has no last operate date; otherwise the date goes
 * through formatMonthAndDay.
 */
val Plant.lastWaterDateString: String? get() {
    val waterReminder = getWaterReminder()
    val lastWaterTime = waterReminder?.lastOperateDate ?: return null
    return lastWaterTime.formatMonthAndDay()
}

val Plant.lastFertilizingDateString: String? get() {
    val fertilizingReminder = getFertilizingReminder()
    val fertilizingTime = fertilizingReminder?.lastOperateDate ?: return null
    return fertilizingTime.formatMonthAndDay()
}

/**
 * The JvmName is needed because this getter would otherwise compile to a static
 * getGrowStage(Plant), which clashes on the JVM with the function below.
 */
@get:JvmName("plantGrowStage") val Plant.growStage get() = getGrowStage(this)
/**
 * Reads the GROWTH_STAGE setting as an integer code. A missing setting uses VEGETATIVE's own code,
 * and a non-integer string or an exception from fromValue also yields VEGETATIVE.
 */
fun getGrowStage(plant: Plant?): GrowthStage {
    val settingString: String? = plant?.plantSettings?.find {
        it.plantSettingType == PlantSettingType.GROWTH_STAGE
    }?.settings
    return runCatching {
        GrowthStage.fromValue(
            (settingString ?: GrowthStage.VEGETATIVE.value.toString()).toInt()
        )
    }.getOrDefault(GrowthStage.VEGETATIVE)
}

// 如果不存在，则返回开放床
fun getPlantingPlace(plant: Plant?): PlantingPlace {
    // Follows the same pattern with the PLACEMENT setting; a non-integer string or an exception
    // from fromValue also gives RAISED_BEDS.
    val placeString: String? = plant?.plantSettings?.find { it.plantSettingType == PlantSettingType.PLACEMENT }?.settings
    return runCatching {
        PlantingPlace.fromValue(
            (placeString ?: PlantingPlace.RAISED_BEDS.value.toString()).toInt()
        )
    }.getOrDefault(PlantingPlace.RAISED_BEDS)
}
