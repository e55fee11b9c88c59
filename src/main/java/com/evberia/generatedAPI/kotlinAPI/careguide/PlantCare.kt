/*
 * Holds one care instruction: a required numeric frequency and a required care type. The JSON
 * constructor throws when either key is missing or null, so a parsed instance always has both set.
 * The no-argument constructor leaves careType uninitialized until cloneTo or a caller assigns it.
 * getJsonMap, equals, hashCode and cloneTo each use exactly these two fields.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.enums.CareType
import java.io.Serializable
import org.json.JSONObject

// 植物养护信息
data class PlantCare(private val unused: Int = 0) : APIModelBase<PlantCare>(), Serializable, Cloneable {
    // 养护频率
    var frequency: Double = 0.0
    // 养护类型
    lateinit var careType: CareType

    constructor(obj: JSONObject) : this() {
        if (obj.has("frequency") && !obj.isNull("frequency")) {
            // org.json's getDouble also accepts a numeric string; a non-numeric value throws
            // JSONException.
            frequency = obj.getDouble("frequency")
        } else {
            throw ParameterCheckFailException("frequency is missing in model PlantCare")
        }
        if (obj.has("care_type") && !obj.isNull("care_type")) {
            careType = CareType.fromValue(obj.getInt("care_type"))
        } else {
            throw ParameterCheckFailException("careType is missing in model PlantCare")
        }
    }

    /**
     * Both fields are non-null, so keepNull has nothing to act on and the map is the same either
     * way.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()
        json["frequency"] = frequency
        json["care_type"] = careType.value
        return json
    }

    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is PlantCare) return false
        if (frequency != other.frequency) return false
        if (careType != other.careType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + frequency.hashCode()
        result = 31 * result + careType.hashCode()
        return result
    }

    override fun clone(): Any {
        val cloned = PlantCare()
        cloneTo(cloned)
        return cloned
    }

    override fun cloneTo(o: Any) {
        val cloned = o as PlantCare
        super.cloneTo(cloned)
        cloned.frequency = cloneField(frequency)
        cloned.careType = cloneField(careType)
    }

    companion object {
        /**
         * Null input gives an empty list; each entry is serialized with keepNull false.
         */
        fun getPlantCareJsonArrayMap(array: List<PlantCare>?): List<Map<String, Any?>> {
            val jsonArray = mutableListOf<Map<String, Any?>>()
            if (array != null) {
                for (item in array) {
                    jsonArray.add(item.getJsonMap())
                }
            }
            return jsonArray
        }

        /**
         * Returns an empty map because PlantCare has no list fields.
         */
        fun getComponentTypes(): Map<String, Class<*>> {
            val componentTypesMap = mutableMapOf<String, Class<*>>()
            return componentTypesMap
        }
    }
}
