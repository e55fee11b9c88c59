/*
 * Collects optional planting, harvest, stage, how-to, reminder, explore and insight entries, each
 * null until assigned, and turns them into a generic map through a JSON round trip.
 */
package com.zaldanor.android.picturexx.js.jsentity

import com.zaldanor.android.core.proguard.NotProguard
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@NotProguard
class JsStartParams {
    var planting: JSPlanting? = null
    var harvest: JSHarvest? = null
    var stageWater: JSStageWater? = null
    var howTos: JsHowTos? = null
    var reminderFertilize: JSReminderFertilize? = null
    var reminderWater: JSReminderWater? = null
    var explores: List<JSExplore>? = null
    var plantInsights: List<JSPlantInsight>? = null


    // Round-trips through JSON to turn this object into a plain map; empty map on any failure.
    val startParamsMap: Map<String, Any?> get() {
        return try {
            // Gson's default settings drop null properties, so unset fields are left out of the
            // map rather than mapped to null.
            val startParamsJSon = Gson().toJson(this)
            val type = object : TypeToken<Map<String, Any?>>() {}.type
            // Nested objects come back as maps and numbers as Double.
            return Gson().fromJson(startParamsJSon, type)
        } catch (e: Throwable) {
            emptyMap()
        }
    }
}
