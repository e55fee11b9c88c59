/*
 * Holds a plant detail made of two required nested models: a CmsName under plant_name and a Plant
 * under plant. The JSONObject constructor passes each nested object to that model's constructor
 * and throws ParameterCheckFailException when a key is absent or JSON null. getJsonMap nests each
 * child's jsonMap, and equals, hashCode and cloneTo cover only these two fields.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

data class PlantDetail(
    private var unused: Int = 0
) : APIModelBase<PlantDetail>(), Serializable, Cloneable {
    lateinit var plantName: CmsName

    lateinit var plant: Plant

    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        if (obj.has("plant_name") && !obj.isNull("plant_name")) {
            var objPlantName: Any = obj["plant_name"]
            // an empty JSON array is read as an empty object
            if (objPlantName is JSONArray && objPlantName.length() == 0) {
                objPlantName = JSONObject()
            }
            // Any value other than an object or an empty array, such as a string or a non-empty
            // array, fails this cast with ClassCastException.
            plantName = CmsName(objPlantName as JSONObject)
        } else throw ParameterCheckFailException("plantName is missing in model PlantDetail")

        if (obj.has("plant") && !obj.isNull("plant")) {
            var objPlant: Any = obj["plant"]
            // This is handled the same way as plant_name, so "plant": [] reaches Plant as {}.
            if (objPlant is JSONArray && objPlant.length() == 0) {
                objPlant = JSONObject()
            }
            plant = Plant(objPlant as JSONObject)
        } else throw ParameterCheckFailException("plant is missing in model PlantDetail")
    }

    /**
     * keepNull is not consulted here. Both keys are always written, since neither field can be
     * null once set.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        return hashMapOf<String, Any?>().apply {
            put("plant_name", plantName.jsonMap)
            put("plant", plant.jsonMap)
        }
    }

    override fun getJsonMap() = getJsonMap(false)

    companion object {

        // A null list gives an empty list, and element order is kept.
        fun getPlantDetailJsonArrayMap(array: List<PlantDetail>?): List<Map<String, Any?>> {
            val r = mutableListOf<Map<String, Any?>>()
            array?.forEach { model ->
                r.add(model.jsonMap)
            }
            return r
        }


        fun getComponentTypes(): Map<String, Class<*>> {
            return hashMapOf<String, Class<*>>().apply {
            }
        }
    }


    override fun equals(other: Any?): Boolean {
        if (other !is PlantDetail) return false
        if (plantName != other.plantName) return false
        if (plant != other.plant) return false
        return true
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + plantName.hashCode()
        result = 31 * result + plant.hashCode()
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun clone(): Any {
        val o = PlantDetail()
        cloneTo(o)
        return o
    }
    @Suppress("UNCHECKED_CAST")
    override fun cloneTo(o: Any) {
        o as PlantDetail
        // Base-class state is copied first, then each child through cloneField, whose result is
        // cast back to its model type.
        super.cloneTo(o)

        o.plantName = cloneField(plantName) as CmsName
        o.plant = cloneField(plant) as Plant

    }
}
