/*
 * Decides whether the day's rain or snow can stand in for watering outdoor plants, and if so marks
 * their watering reminders done in one request. saveWateringIds stores the chosen reminder ids as
 * JSON in private shared preferences. canAutoWater checks the weather, the smart-reminder switch
 * and whether a run already happened today. autoWater reads the stored ids back, sends them to the
 * repository and records the run time, so it acts only after saveWateringIds has stored a
 * non-empty list.
 */
package com.zaldanor.android.picturexx.manager

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.entity.GrowingEntity
import com.zaldanor.android.picturexx.entity.ReminderEntity
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.utils.stability.LogUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evberia.generatedAPI.kotlinAPI.careguide.Weather
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace
import com.evberia.generatedAPI.kotlinAPI.enums.WeatherCondition
import java.util.Date

object AutoWaterManager {
    /**
     * Opened lazily on first use, so the app context must be available by then.
     */
    private val configSp: SharedPreferences by lazy {
        AppContext.peekContext().getSharedPreferences("grow_config_sp_autowater", Context.MODE_PRIVATE)
    }

    private fun saveWateringIdList(list: MutableList<Long>) {
        configSp.edit()
            .putString("watering_list", Gson().toJson(list))
            .apply()
    }

    private fun getWateringIdList(): List<Long>? {
        try {
            // A missing key gives a null string, which Gson turns into null; bad JSON is logged in
            // debug builds only and also yields null.
            return Gson().fromJson<List<Long>>(configSp.getString("watering_list", null), object : TypeToken<List<Long?>?>() {}.type)
        } catch (e: Exception) {
            if (AppContext.isDebugMode()) {
                LogUtils.e(Log.getStackTraceString(e))
            }
        }
        return null
    }

    fun saveWateringIds(growingList: List<GrowingEntity>, reminderList: List<ReminderEntity>) {
        // Only watering reminders of plants growing outdoors can be handled by rain or snow
        var idList = reminderList.filter {
            it.careReminderType == CareReminderType.WATERING && growingList.find { g -> g.id == it.id }?.plantSettingInfo?.place in listOf(PlantingPlace.OUTDOOR_CONTAINERS, PlantingPlace.IN_THE_GROUND, PlantingPlace.RAISED_BEDS)
        }.map { it.id }
        saveWateringIdList(idList.toMutableList())
    }

    fun canAutoWater(weather: Weather): Boolean {
        // True when the last auto-water time falls on today's date, which limits runs to one per
        // day.
        var isAutoWatered = GrowItDateUtils.isSameDay(Date(GrowItSp.lastAutoWaterTime), Date())
        // Rain with 0.4 fails, and missing precipitation counts as 0.0, while snow passes at any
        // amount.
        var canAutoWater = ((weather.weatherCondition == WeatherCondition.RAIN && (weather.precipitation ?: 0.0) >= 0.5)
                || weather.weatherCondition == WeatherCondition.SNOW)
        return !isAutoWatered && canAutoWater && GrowItSp.isSmartReminderOpen()
    }


    suspend fun autoWater() {
        var idList = getWateringIdList()
        // With no stored ids, no request is sent and the last run time is left unchanged.
        if (!idList.isNullOrEmpty()) {
            MyGardenRepository.requestOperatorCareReminderMessage(idList.toMutableList(), CareReminderType.WATERING, Date())
            // Stamped only after the request returns, so a thrown request leaves today open for
            // another try.
            GrowItSp.saveLastAutoWaterTime(System.currentTimeMillis())
        }
    }
}
