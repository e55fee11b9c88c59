/*
 * Builds an authenticated GET to "v3/garden/list_plants" from a language and country code plus
 * optional filters, and parses the response's "plants" array into Plant objects. getParams adds
 * each optional key only when its property is non-null, so absent filters are left out rather than
 * sent as null. plants stays uninitialized until updateWithJson assigns it. equals and hashCode
 * handle that state explicitly, while requestEquals ignores plants, so a request matches itself
 * both before and after its response arrives.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType

import java.io.File
import java.io.Serializable
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

data class ListPlantsMessage(
        var languageCode: LanguageCode,
        var plantType: PlantType?, // only sent when not null
        var countryCode: String,
        var lastPlantId: Long?,
        var location: Location?,
        var day: String?,
): APIBase(), APIDefinition, Serializable {
    companion object {
        val api: String
                get() = "v3/garden/list_plants"
    }

    /**
     * Set only by updateWithJson; reading it earlier throws, so hashCode and equals check it first.
     */
    lateinit var plants: List<Plant>


    override fun updateWithJson(obj: JSONObject) {

        // A missing or JSON-null "plants" throws before plants is touched, so plants keeps
        // whatever state it had before the call.
        if (!obj.has("plants") || obj.isNull("plants")) {
            throw ParameterCheckFailException("plants is missing in api ListPlants")
        }
        
        val plantsTmpArray = obj.getJSONArray("plants")
        // Assigned before the loop, so an empty array still initializes plants, as an empty list.
        plants = mutableListOf<Plant>()
        // With length 0 the range is 0..-1, which runs no iterations.
        for (i in 0 .. plantsTmpArray.length() - 1) {
            var plantsTmp = plantsTmpArray.get(i)
            // an empty array stands for an empty object
            if (plantsTmp is JSONArray && plantsTmp.length() == 0) {
                plantsTmp = JSONObject()
            }
            // Any element that is neither a JSONObject nor an empty array makes this cast throw
            // ClassCastException.
            plantsTmp = plantsTmp as JSONObject
            val plantsValue: Plant = Plant(plantsTmp)
            (plants as MutableList<Plant>).add(plantsValue)
        }
        

        // Reached only after every element has parsed, so the timestamp marks a complete list.
        _response_at = Date()
    }


    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    
    override fun getParams(): Map<String, Any?> {
        return hashMapOf<String, Any>().apply {
             // Enums are sent by their value, not by their Kotlin name.
             put("language_code", languageCode.value)
             if (null != this@ListPlantsMessage.plantType) {
                put("plant_type", plantType!!.value)
             }

             put("country_code", countryCode)
             
             if (null != this@ListPlantsMessage.lastPlantId) {
                put("last_plant_id", lastPlantId!!)
             }

             if (null != this@ListPlantsMessage.location) {
                // Location is sent as its jsonMap, a nested map, rather than as the object itself.
                put("location", location!!.jsonMap)
             }

             if (null != this@ListPlantsMessage.day) {
                put("day", day!!)
             }

            
        }
    }

    override fun getFiles(): Map<String, File> {
        return hashMapOf<String, File>().apply {
            
        }
    }

    override fun api(): String = com.evberia.generatedAPI.kotlinAPI.garden.ListPlantsMessage.api
    /**
     * Each step multiplies by 31 and adds the next hash. Null properties contribute 0 through
     * Kotlin's nullable hashCode, and so does an uninitialized plants, which avoids the exception
     * that reading it would throw.
     */
    override fun hashCode(): Int {
        var res = javaClass.hashCode()
        res = 31 * res + this.languageCode.hashCode()
        res = 31 * res + this.plantType.hashCode()
        res = 31 * res + this.countryCode.hashCode()
        res = 31 * res + this.lastPlantId.hashCode()
        res = 31 * res + this.location.hashCode()
        res = 31 * res + this.day.hashCode()
        res = 31 * res + (if (this::plants.isInitialized) this.plants.hashCode() else 0)
        return res
    }

    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (other !is com.evberia.generatedAPI.kotlinAPI.garden.ListPlantsMessage) {
            return false
        }

        if (!(other.languageCode == languageCode)) return false
        if (!(other.plantType == plantType)) return false
        if (!(other.countryCode == countryCode)) return false
        if (!(other.lastPlantId == lastPlantId)) return false
        if (!(other.location == location)) return false
        if (!(other.day == day)) return false
        // A message holding a response never equals one without it. When neither has plants, the
        // comparison stops at the request fields.
        if (other::plants.isInitialized != this::plants.isInitialized) return false
        if (this::plants.isInitialized && !(other.plants == plants)) return false
        return true;
    }

    /**
     * Compares only the six request properties, so two identical requests match whether or not
     * either has received plants.
     */
    override fun requestEquals(other: Any?): Boolean {
        other ?: return false
        if (other !is com.evberia.generatedAPI.kotlinAPI.garden.ListPlantsMessage) {
            return false
        }

        if (!(other.languageCode == languageCode)) return false
        if (!(other.plantType == plantType)) return false
        if (!(other.countryCode == countryCode)) return false
        if (!(other.lastPlantId == lastPlantId)) return false
        if (!(other.location == location)) return false
        if (!(other.day == day)) return false
        return true;
    }

    override fun methods(): Array<String> = arrayOf("get")
    override fun mustAuth() = true
    override fun forceHttps() = true
    override fun needAuth() = true
    override fun binaryResponse() = false
}
