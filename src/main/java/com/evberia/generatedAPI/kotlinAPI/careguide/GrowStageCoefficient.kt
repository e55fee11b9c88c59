/*
 * Holds one coefficient for a pairing of growth stage and care type. The JSON constructor requires
 * all three keys and maps the two integer codes to enums through fromValue. getJsonMap writes
 * those codes back under the same keys. equals, hashCode and clone all cover the same three
 * fields.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.enums.CareType
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage

import java.io.Serializable
import java.util.HashMap

import org.json.JSONObject

/**
 * GrowStageCoefficient
 * <p/>
 * Describe: Grow Stage Coefficient
 */
data class GrowStageCoefficient(private var unused: Int = 0) : APIModelBase<GrowStageCoefficient>(), Serializable, Cloneable {

    /**
     * These lateinit fields stay unset after the no-arg constructor, and reading them throws until
     * the JSON constructor or cloneTo assigns them.
     */
    lateinit var growthStage: GrowthStage
    lateinit var careType: CareType
    var coefficient: Double = 0.0


    constructor(obj: JSONObject) : this() {

        // The keys are checked in order, so the exception names the first one that is missing or
        // null.
        if (!obj.has("growth_stage") || obj.isNull("growth_stage")) {
            throw ParameterCheckFailException("growthStage is missing in model GrowStageCoefficient")
        }
        // getInt throws JSONException if the value is not a number that can be read as an int.
        this.growthStage = GrowthStage.fromValue(obj.getInt("growth_stage"))
        if (!obj.has("care_type") || obj.isNull("care_type")) {
            throw ParameterCheckFailException("careType is missing in model GrowStageCoefficient")
        }
        this.careType = CareType.fromValue(obj.getInt("care_type"))
        if (!obj.has("coefficient") || obj.isNull("coefficient")) {
            throw ParameterCheckFailException("coefficient is missing in model GrowStageCoefficient")
        }
        this.coefficient = obj.getDouble("coefficient")
    }

    /**
     * keepNull has no effect, because all three entries are always written.
     */
    fun getJsonMap(keepNull: Boolean): MutableMap<String, Any> {
        val jsonMap: MutableMap<String, Any> = HashMap<String, Any>()
        // The enum's value is written, which is the same integer the JSON constructor reads back
        // in.
        jsonMap.put("growth_stage", (this.growthStage as GrowthStage).value)
        jsonMap.put("care_type", (this.careType as CareType).value)
        jsonMap.put("coefficient", this.coefficient as Double)
        return jsonMap
    }

    override fun getJsonMap(): MutableMap<String, Any> {
        return getJsonMap(false)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (!(other is GrowStageCoefficient)) {
            return false
        }
        if (this.growthStage !== other.growthStage) {
            return false
        }
        if (this.careType !== other.careType) {
            return false
        }
        if (this.coefficient != other.coefficient) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var _hashCode = 31 * javaClass.hashCode() + (this.growthStage as GrowthStage).hashCode()
        _hashCode = 31 * _hashCode + (this.careType as CareType).hashCode()
        _hashCode = 31 * _hashCode + (this.coefficient as Double).hashCode()
        return _hashCode
    }

    override fun clone(): Any {
        // The no-arg constructor leaves the fields unset, and cloneTo must fill them before the
        // copy is used.
        val ret: GrowStageCoefficient = GrowStageCoefficient()
        cloneTo(ret)
        return ret
    }

    override fun cloneTo(other: Any?) {
        val ret = other as GrowStageCoefficient
        // The base class copies its own state first, and then the three fields are copied through
        // cloneField.
        super.cloneTo(ret)
        ret.growthStage = cloneField(growthStage) as GrowthStage
        ret.careType = cloneField(careType) as CareType
        ret.coefficient = cloneField(coefficient) as Double
    }

    companion object {
        /**
         * A null list gives an empty list, not null, and each element becomes the map from its
         * getJsonMap().
         */
        fun getGrowStageCoefficientJsonArrayMap(array: List<GrowStageCoefficient>?): MutableList<MutableMap<String, Any>> {
            val jsonArrayList: MutableList<MutableMap<String, Any>> = arrayListOf()
            array?.let {
                for (each in array) {
                    jsonArrayList.add(each.getJsonMap())
                }
            }
            return jsonArrayList
        }

        fun getComponentTypes(): MutableMap<String, Class<out Any?>> {
            // The map stays empty because this model has no fields holding nested model types.
            val componentTypes: MutableMap<String, Class<*>> = HashMap<String, Class<*>>()
            return componentTypes
        }
    }
}
