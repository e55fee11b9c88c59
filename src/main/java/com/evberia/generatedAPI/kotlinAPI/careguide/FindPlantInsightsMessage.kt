/*
 * Builds the request for the plant-insights endpoint and parses its reply into plantInsights.
 * getParams turns the constructor fields into a parameter map, and api() and methods() give the
 * path and the POST verb. updateWithJson later fills plantInsights and stamps _response_at, so
 * plantInsights stays null until a reply has been parsed. requestEquals compares only the request
 * fields, while equals and hashCode also fold in plantInsights, so two messages with the same
 * request stop being equal once only one of them holds a parsed reply.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode

import java.io.File
import java.io.Serializable
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

/**
* Find Plant Insights - Message Object
*/
data class FindPlantInsightsMessage(
    var languageCode: LanguageCode,
    var countryCode: String,
    var location: Location?,
    var plantUid: String,
    var diseaseUid: String?,
    var plantSettings: List<PlantSetting>
): APIBase(), APIDefinition, Serializable {

    companion object {
        val api: String
        get() = "v3/careguide/find_plant_insights"
    }

    /**
     * Response field. It is null before parsing, or when the reply lacks "plant_insights" or holds
     * null there, and it is an empty list when the reply holds an empty array.
     */
    var plantInsights: List<PlantInsight>? = null


    /**
     * Each call rebuilds plantInsights from scratch rather than appending. length holds the last
     * index: for three elements it is 2, so i runs 0, 1, 2 and then breaks; for an empty array it
     * is -1 and the loop is skipped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun updateWithJson(obj: JSONObject) {
            if (obj.has("plant_insights") && !obj.isNull("plant_insights") ) {
                val plantInsightsJson = obj.getJSONArray("plant_insights")
                this.plantInsights = mutableListOf()
                var i = 0
                val length = plantInsightsJson.length()-1
                if (length >= 0) {
                    while (true) {

                        var plantInsightsEach = plantInsightsJson[i]

                        // An empty JSON array in an element slot is read as an empty object, so a
                        // PlantInsight is still built from {}. Any other non-object element makes
                        // the cast below throw ClassCastException.
                        if (plantInsightsEach is JSONArray && plantInsightsEach.length() == 0) {
                            plantInsightsEach = JSONObject()
                        }

                        val plantInsightsPojo = PlantInsight(plantInsightsEach  as JSONObject)
                        (this.plantInsights as MutableList<PlantInsight>).add(plantInsightsPojo)

                        if (i==length) {
                             break
                        }
                        i++
                        
                    }
                }
            
            } else {
                this.plantInsights = null
            }
            // Set even when plant_insights is missing, so it marks the time of parsing, not
            // whether data arrived.
            this._response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }


    /**
     * Null optional fields (location, diseaseUid) are left out of the map rather than sent as
     * null. location and plantSettings go in as their own map forms, and languageCode goes in as
     * its value.
     */
    override fun getParams(): Map<String, Any> {
        val param = HashMap<String,Any>()
        param.put("language_code" , languageCode.value)
        param.put("country_code" , countryCode)
        if (location != null) {
            param.put("location" , location!!.jsonMap)
        }
        param.put("plant_uid" , plantUid)
        if (diseaseUid != null) {
            param.put("disease_uid" , diseaseUid!!)
        }
        param.put("plant_settings" , PlantSetting.getPlantSettingJsonArrayMap(plantSettings))


        return param
    }

    /**
     * No file uploads: always an empty map.
     */
    override fun getFiles(): Map<String, File> {
        val files = HashMap<String,File>()

        return files
    }

    override fun api(): String = FindPlantInsightsMessage.api

    override fun methods(): Array<String> = arrayOf("post")

    /**
     * Leaves out plantInsights, so two requests for the same query match whether or not either has
     * been answered.
     */
    override fun requestEquals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is FindPlantInsightsMessage) {
            return false
        }
        if (languageCode != other.languageCode) {
            return false
        }
        if (countryCode != other.countryCode) {
            return false
        }
        if (location != other.location) {
            return false
        }
        if (plantUid != other.plantUid) {
            return false
        }
        if (diseaseUid != other.diseaseUid) {
            return false
        }
        if (plantSettings != other.plantSettings) {
            return false
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is FindPlantInsightsMessage) {
            return false
        }
        if (languageCode != other.languageCode) {
            return false
        }
        if (countryCode != other.countryCode) {
            return false
        }
        if (location != other.location) {
            return false
        }
        if (plantUid != other.plantUid) {
            return false
        }
        if (diseaseUid != other.diseaseUid) {
            return false
        }
        if (plantSettings != other.plantSettings) {
            return false
        }
        if (plantInsights != other.plantInsights) {
            return false
        }
        return true
    }

    /**
     * Seeds with the class hash and folds in each field with 31, in the same order as equals. Null
     * optionals add 0, and because plantInsights is folded in, the hash changes once
     * updateWithJson fills it.
     */
    override fun hashCode(): Int {
            var hash = this::class.java.hashCode()
            hash = 31 * hash + languageCode.hashCode()
            hash = 31 * hash + countryCode.hashCode()
            hash = 31 * hash + (if(location == null) 0 else location!!.hashCode())
            hash = 31 * hash + plantUid.hashCode()
            hash = 31 * hash + (if(diseaseUid == null) 0 else diseaseUid!!.hashCode())
            hash = 31 * hash + plantSettings.hashCode()
            hash = 31 * hash + (if(plantInsights == null) 0 else plantInsights!!.hashCode())

            return hash
    }
    override fun binaryResponse(): Boolean = false
    override fun forceHttps(): Boolean = true
    override fun mustAuth(): Boolean = true
    override fun needAuth(): Boolean = true

    /**
     * Lists only request fields; plantInsights is not printed.
     */
    override fun toString(): String {
        return "FindPlantInsightsMessage(languageCode=$languageCode, countryCode=$countryCode, location=$location, plantUid=$plantUid, diseaseUid=$diseaseUid, plantSettings=$plantSettings)"
    }

}
