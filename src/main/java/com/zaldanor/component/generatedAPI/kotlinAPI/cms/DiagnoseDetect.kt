/*
 * Wraps one required plant state, read from the int at "sick_plant_state" through
 * SickPlantState.fromValue and written back as that enum's value. The JSON constructor throws
 * ParameterCheckFailException when the key is absent or null. equals and hashCode look only at the
 * state, and clone copies it into a fresh instance via cloneTo.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.enums.SickPlantState
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * DiagnoseDetect model
 */
data class DiagnoseDetect(private var unused: Int = 0) : APIModelBase<DiagnoseDetect>(), Serializable, Cloneable {
    /**
     * A model built with the no-arg constructor has no state yet. Reading it there, as getJsonMap
     * or toString do, throws UninitializedPropertyAccessException until the state is assigned.
     */
    lateinit var sickPlantState: SickPlantState

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        if (!obj.has("sick_plant_state") || obj.isNull("sick_plant_state")) throw ParameterCheckFailException("sickPlantState is missing in model DiagnoseDetect")
        sickPlantState = SickPlantState.fromValue(obj.getInt("sick_plant_state"))
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        // The key is always written, since the state is required; keepNull changes nothing here.
        map["sick_plant_state"] = sickPlantState.value
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is DiagnoseDetect) return false
        return sickPlantState == other.sickPlantState
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + (sickPlantState?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = DiagnoseDetect()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as DiagnoseDetect
        super.cloneTo(model)
        // The enum reference is shared, not cloned.
        model.sickPlantState = sickPlantState
    }

    override fun toString(): String = "DiagnoseDetect(" + "sickPlantState=$sickPlantState" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getDiagnoseDetectJsonArrayMap(models: List<DiagnoseDetect>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()
    }
}
