/*
 * Stores small persistent settings in one private SharedPreferences file, opened from AppContext
 * on first access. Counters, one-way flags and timestamps are stored as plain values. The search
 * list, planning list and location result are stored as Gson JSON strings and parsed again on
 * every read. Writes use apply, which updates the in-memory values at once and saves to disk in
 * the background. The planning helpers read the whole list, change that copy and write it back in
 * full.
 */
package com.zaldanor.android.picturexx.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.entity.PlanningEntity
import com.zaldanor.android.picturexx.manager.LocationManager
import com.zaldanor.utils.stability.LogUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GrowItSp {

    private const val SP_NAME = "grow_config_sp"

    /**
     * Created on first access, so AppContext.peekContext must supply a context by then.
     */
    private val configSp: SharedPreferences by lazy {
        AppContext.peekContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 保存识别过的次数
     */
    fun saveRecognizeCount(count: Int) {
        configSp.edit().putInt("recognize_count", count).apply()
    }

    val recognizeCount: Int get() {
        // Returns 0 until a count has been saved.
        return  configSp.getInt("recognize_count", 0)
    }

    /**
     * 搜索过的内容
     */
    fun saveSearchList(list: List<String>) {
        // Stores the list as a JSON array of strings; each save replaces the whole previous list.
        configSp.edit().putString("search_list", Gson().toJson(list)).apply()
    }

    val searchList: List<String>? get() {
        // Returns null when nothing was saved, since Gson returns null for a null string, and also
        // when the stored JSON cannot be parsed; the stack trace is logged only in debug mode.
        return try {
            Gson().fromJson(
                configSp.getString("search_list", null),
                object : TypeToken<List<String>>() {}.type
            )
        } catch (e: Exception) {
            if (AppContext.isDebugMode()) {
                LogUtils.e(Log.getStackTraceString(e))
            }
            null
        }
    }

    fun addPlanning(planningEntity: PlanningEntity) {
        // Inserts at index 0, so the stored list stays newest first; ids are not checked for
        // duplicates.
        val list = planningList
        list.add(0, planningEntity)
        savePlanningList(list)
    }

    fun removePlanning(id: Long) {
        val list = planningList
        // Removes every entry with this id; an unknown id leaves the list unchanged, but it is
        // still written back.
        list.removeIf { it.id == id }
        savePlanningList(list)
    }

    fun savePlanningList(list: List<PlanningEntity>) {
        try {
            configSp.edit().putString("planning_list", Gson().toJson(list)).apply()
        } catch (e: Exception) {
            if (AppContext.isDebugMode()) {
                LogUtils.e(Log.getStackTraceString(e))
            }
        }
    }

    val planningList: MutableList<PlanningEntity> get() {
        // Each read parses a new list, so changing it has no effect until it is passed to
        // savePlanningList. A missing key or broken JSON gives an empty mutable list, and the
        // inner return exits the getter directly with the parsed list.
        return runCatching {
            Gson().fromJson<MutableList<PlanningEntity>>(
                configSp.getString("planning_list", null),
                object : TypeToken<MutableList<PlanningEntity>>() {}.type
            ).let { return it ?: mutableListOf() }
        }.getOrDefault(mutableListOf())
    }

    fun saveLocationResult(locationResult: LocationManager.LocationResult) {
        try {
            configSp.edit().putString("locationResult", Gson().toJson(locationResult)).apply()
        } catch (e: Exception) {
            if (AppContext.isDebugMode()) {
                LogUtils.e(Log.getStackTraceString(e))
            }
        }
    }

    val locationResult: LocationManager.LocationResult? get() {
        // Returns null when never saved or when the stored JSON no longer parses.
        return try {
            Gson().fromJson(
                configSp.getString("locationResult", null),
                LocationManager.LocationResult::class.java
            )
        } catch (e: Exception) {
            if (AppContext.isDebugMode()) {
                LogUtils.e(Log.getStackTraceString(e))
            }
            null
        }
    }

    fun hasShowLocationTips(): Boolean {
        // The setters of these shown-once flags only ever store true, and the readers return false
        // until then.
        return configSp.getBoolean("hasShowLocationTips", false)
    }

    fun setHasShowLocationTips() {
        configSp.edit().putBoolean("hasShowLocationTips", true).apply()
    }

    fun hasShowSmartReminderDialog(): Boolean {
        return configSp.getBoolean("hasShowSmartReminderDialog", false)
    }

    fun setHasShowSmartReminderDialog() {
        configSp.edit().putBoolean("hasShowSmartReminderDialog", true).apply()
    }

    fun isSmartReminderOpen(): Boolean {
        // Defaults to true, so the reminder counts as on until it is turned off explicitly.
        return configSp.getBoolean("isSmartReminderOpen", true)
    }

    fun setSmartReminderOpen(isOpen: Boolean) {
        configSp.edit().putBoolean("isSmartReminderOpen", isOpen).apply()
    }

    fun hasShowedSmartReminderBottomSheetDialog(): Boolean {
        return configSp.getBoolean("hasShowSmartReminderBottomSheetDialog", false)
    }

    fun setHasShowSmartReminderBottomSheetDialog() {
        configSp.edit().putBoolean("hasShowSmartReminderBottomSheetDialog", true).apply()
    }

    fun saveLastRatingVisibleTime(time: Long) {
        configSp.edit().putLong("lastRatingVisibleTime", time).apply()
    }

    fun getLastRatingVisibleTime(): Long {
        // Returns 0 when no time has been saved.
        return configSp.getLong("lastRatingVisibleTime", 0)
    }

    fun getDetailOpenCount(): Int {
        return configSp.getInt("detailOpenCount", 0)
    }

    fun addDetailOpenCount() {
        // Reads and then writes in two steps: the first call turns the default 0 into 1.
        configSp.edit().putInt("detailOpenCount", getDetailOpenCount() + 1).apply()
    }

    fun isFirstOpenDiagnose(): Boolean {
        // Inverted flag: reads true until setFirstOpenDiagnose stores false.
        return configSp.getBoolean("isFirstOpenDiagnose", true)
    }

    fun setFirstOpenDiagnose() {
        configSp.edit().putBoolean("isFirstOpenDiagnose", false).apply()
    }

    fun saveLastAutoWaterTime(time: Long) {
        configSp.edit().putLong("lastAutoWaterTime", time).apply()
    }

    val lastAutoWaterTime: Long get() {
        // Returns 0 until a time is saved.
        return configSp.getLong("lastAutoWaterTime", 0)
    }
}
