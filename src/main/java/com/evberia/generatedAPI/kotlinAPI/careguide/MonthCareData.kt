/*
 * Holds the care guide for one month: a required month plus two optional lists, one of PlantCare
 * and one of GrowStageCoefficient entries. The JSON constructor builds each list element through
 * that element type's own JSONObject constructor, so one bad element fails the whole parse.
 * getJsonMap goes the other way, passing each list to the element type's companion helper. equals,
 * hashCode and cloneTo walk the same three fields, and month must be set before any of them runs
 * because it is lateinit.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.enums.Month
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

// 按月份展示的养护指南
data class MonthCareData(private val unused: Int = 0) : APIModelBase<MonthCareData>(), Serializable, Cloneable {
    // 月份
    lateinit var month: Month
    // 植物养护信息
    var plantCareList: MutableList<PlantCare>? = null
    // 生长阶段系数
    var growStageCoefficientList: MutableList<GrowStageCoefficient>? = null

    /**
     * A missing or null month throws ParameterCheckFailException. A missing or null list key
     * leaves that list null rather than empty.
     */
    constructor(obj: JSONObject) : this() {
        if (obj.has("month") && !obj.isNull("month")) {
            month = Month.fromValue(obj.getInt("month"))
        } else {
            throw ParameterCheckFailException("month is missing in model MonthCareData")
        }
        if (obj.has("plant_care_list") && !obj.isNull("plant_care_list")) {
            // getJSONArray throws if the key holds a non-array value. For an empty array the range
            // 0..-1 is empty, so the list ends up empty but not null.
            val list = obj.getJSONArray("plant_care_list")
            plantCareList = mutableListOf()
            val listSize = list.length()
            for (i in 0..listSize - 1) {
                val element = list.get(i)
                // 空数组按空对象处理
                val safeElement =
                        if (element is JSONArray && element.length() == 0) JSONObject()
                        else element
                // Any element that is still not a JSONObject after the empty-array swap, such as a
                // number or a non-empty array, fails this cast with ClassCastException.
                plantCareList!!.add(PlantCare(safeElement as JSONObject))
            }
        } else {
            plantCareList = null
        }
        if (obj.has("grow_stage_coefficient_list") && !obj.isNull("grow_stage_coefficient_list")) {
            val list = obj.getJSONArray("grow_stage_coefficient_list")
            growStageCoefficientList = mutableListOf()
            val listSize = list.length()
            for (i in 0..listSize - 1) {
                val element = list.get(i)
                // 空数组按空对象处理
                val safeElement =
                        if (element is JSONArray && element.length() == 0) JSONObject()
                        else element
                growStageCoefficientList!!.add(GrowStageCoefficient(safeElement as JSONObject))
            }
        } else {
            growStageCoefficientList = null
        }
    }

    /**
     * With keepNull false a null list is left out of the map, and with keepNull true it is written
     * as an explicit null. An empty list is written as an empty array either way. keepNull is not
     * passed on: the PlantCare helper serializes each entry with its no-argument getJsonMap.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()
        json["month"] = month.value
        if (plantCareList != null)
            json["plant_care_list"] = PlantCare.getPlantCareJsonArrayMap(plantCareList!!)
        else if (keepNull)
            json["plant_care_list"] = null
        if (growStageCoefficientList != null)
            json["grow_stage_coefficient_list"] = GrowStageCoefficient.getGrowStageCoefficientJsonArrayMap(growStageCoefficientList!!)
        else if (keepNull)
            json["grow_stage_coefficient_list"] = null
        return json
    }

    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    /**
     * Lists are equal only with equal elements in the same order, and a null list never equals an
     * empty one.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is MonthCareData) return false
        if (month != other.month) return false
        if (plantCareList != other.plantCareList) return false
        if (growStageCoefficientList != other.growStageCoefficientList) return false
        return true
    }

    override fun hashCode(): Int {
        // Seeding with the class hash and folding in each field with 31 keeps hashCode in step
        // with equals; a null list adds 0.
        var result = javaClass.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + (plantCareList?.hashCode() ?: 0)
        result = 31 * result + (growStageCoefficientList?.hashCode() ?: 0)
        return result
    }

    override fun clone(): Any {
        val cloned = MonthCareData()
        cloneTo(cloned)
        return cloned
    }

    /**
     * o must be a MonthCareData or the cast throws. Each non-null list is rebuilt as a new
     * MutableList, so adding to or removing from the clone's list leaves this one untouched.
     */
    override fun cloneTo(o: Any) {
        val cloned = o as MonthCareData
        super.cloneTo(cloned)
        cloned.month = cloneField(month)
        if (plantCareList == null) {
            cloned.plantCareList = null
        } else {
            cloned.plantCareList = mutableListOf()
            for (listItem in plantCareList!!) {
                cloned.plantCareList!!.add(cloneField(listItem))
            }
        }
        if (growStageCoefficientList == null) {
            cloned.growStageCoefficientList = null
        } else {
            cloned.growStageCoefficientList = mutableListOf()
            for (listItem in growStageCoefficientList!!) {
                cloned.growStageCoefficientList!!.add(cloneField(listItem))
            }
        }
    }

    companion object {
        /**
         * A null input yields an empty list, the same as an empty input.
         */
        fun getMonthCareDataJsonArrayMap(array: List<MonthCareData>?): List<Map<String, Any?>> {
            val jsonArray = mutableListOf<Map<String, Any?>>()
            if (array != null) {
                for (item in array) {
                    jsonArray.add(item.getJsonMap())
                }
            }
            return jsonArray
        }

        /**
         * Keys are Kotlin property names, not JSON keys, each mapped to its list's element class.
         */
        fun getComponentTypes(): Map<String, Class<*>> {
            val componentTypesMap = mutableMapOf<String, Class<*>>()
            componentTypesMap["plantCareList"] = PlantCare::class.java
            componentTypesMap["growStageCoefficientList"] = GrowStageCoefficient::class.java
            return componentTypesMap
        }
    }
}
