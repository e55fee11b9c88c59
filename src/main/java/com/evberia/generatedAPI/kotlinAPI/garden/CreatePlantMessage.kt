/*
 * Describes the authenticated POST request that creates a plant and parses its reply. The
 * constructor fields form the request, which getParams flattens into a parameter map with enums
 * sent as integer codes and null optionals left out. updateWithJson later fills plantId and plant
 * from the response and stamps _response_at. requestEquals compares only the request fields,
 * whereas equals and hashCode also include the two response fields.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import com.evberia.generatedAPI.kotlinAPI.careguide.PlantSetting
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import java.io.File
import java.io.Serializable
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

data class CreatePlantMessage(
        var plantUid: String,
        var nickname: String?,
        var imageUrl: String?,
        var itemId: Long?,
        var plantType: PlantType?,
        var languageCode: LanguageCode,
        var countryCode: String,
        var plantSettings: List<PlantSetting>?,
        var plantCareReminders: List<PlantCareReminder>?
    )
    : APIBase(), APIDefinition, Serializable
{

    companion object {
        /**
         * Relative endpoint path, shared by the class and by every instance through api().
         */
        val api: String
            get() = "v3/garden/create_plant"
    }

    // Response field that holds 0 until updateWithJson assigns it.
    var plantId: Long = 0

    // Response field, left null when the reply has no plant key or the key holds JSON null.
    var plant: Plant? = null

    override fun api(): String {
        return CreatePlantMessage.api
    }

    override fun updateWithJson(obj: JSONObject) {
        // plant_id is mandatory: a missing key or a JSON null throws before any field is changed,
        // so plantId, plant and _response_at keep their earlier values.
        if (!obj.has("plant_id") || obj.isNull("plant_id")) {
            throw ParameterCheckFailException("plant_id is missing in api CreatePlant")
        }
        this.plantId = obj.getLong("plant_id")
        if (obj.has("plant") && !obj.isNull("plant")) {
            var objOrArr: Any? = obj.get("plant")
            // An empty JSON array is swapped for an empty JSONObject, so the cast below succeeds
            // and Plant is built from an empty object.
            if (objOrArr is JSONArray && objOrArr.length() == 0) objOrArr = JSONObject()
            this.plant = Plant(objOrArr as JSONObject)
        } else {
            this.plant = null
        }
        // Set only after both fields have been parsed, so it marks a completed response.
        _response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
            // Paired with binaryResponse returning false, so this message only accepts JSON.
            throw ParameterCheckFailException("this message does not have binary response")
    }

    override fun getParams() : MutableMap<String, Any> {

        val params = HashMap<String, Any>()

        // plantUid, languageCode and countryCode are always sent. Each nullable field is added
        // only when it is non-null, so an absent nickname is omitted rather than sent as null.
        params["plant_uid"] = this.plantUid
        this.nickname?.let {
                params["nickname"] = it
        }
        this.imageUrl?.let {
                params["image_url"] = it
        }
        this.itemId?.let {
                params["item_id"] = it
        }
        this.plantType?.let {
                params["plant_type"] = it.value
        }
        params["language_code"] = languageCode.value
        params["country_code"] = countryCode
        this.plantSettings?.let {
        	// Each nested list is converted by its own type's array-map helper before it is put in
        	// the map.
        	params["plant_settings"] = PlantSetting.getPlantSettingJsonArrayMap(it)
        }
        this.plantCareReminders?.let {
        	params["plant_care_reminders"] = PlantCareReminder.getPlantCareReminderJsonArrayMap(it)
        }


        return params
    }

    override fun getFiles() : MutableMap<String, File> {
        // Returns a fresh empty map on each call, because this request uploads no files.
        val files = HashMap<String, File>()

        return files 
    }

    override fun mustAuth(): Boolean {
        return true
    }

    override fun needAuth(): Boolean {
        return true
    }

    // Compares only the nine constructor fields, so two requests match even when one of them
    // already holds a response.
    override fun requestEquals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is CreatePlantMessage) return false
        if (this.plantUid != other.plantUid) return false
        if (this.nickname != other.nickname) return false
        if (this.imageUrl != other.imageUrl) return false
        if (this.itemId != other.itemId) return false
        if (this.plantType != other.plantType) return false
        if (this.languageCode != other.languageCode) return false
        if (this.countryCode != other.countryCode) return false
        if (this.plantSettings != other.plantSettings) return false
        if (this.plantCareReminders != other.plantCareReminders) return false


        return true
    }

    override fun methods(): Array<String> {
        return arrayOf("post")
    }

        // Replaces the data-class equality in order to add plantId and plant, so the same request
        // before and after updateWithJson compares unequal.
        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            if (other !is CreatePlantMessage) return false
            if (this.plantUid != other.plantUid) return false
            if (this.nickname != other.nickname) return false
            if (this.imageUrl != other.imageUrl) return false
            if (this.itemId != other.itemId) return false
            if (this.plantType != other.plantType) return false
            if (this.languageCode != other.languageCode) return false
            if (this.countryCode != other.countryCode) return false
            if (this.plantSettings != other.plantSettings) return false
            if (this.plantCareReminders != other.plantCareReminders) return false

            if (this.plantId != other.plantId) return false
            if (this.plant != other.plant) return false
            return true
        }

        override fun hashCode(): Int {
            // Starts from the class hash and folds in every field that equals compares, using the
            // factor 31 and counting null as 0, which keeps hashCode consistent with equals.
            var result = javaClass.hashCode()
            result = 31 * result + (this.plantUid.hashCode())
            result = 31 * result + (this.nickname?.hashCode() ?: 0)
            result = 31 * result + (this.imageUrl?.hashCode() ?: 0)
            result = 31 * result + (this.itemId?.hashCode() ?: 0)
            result = 31 * result + (this.plantType?.hashCode() ?: 0)
            result = 31 * result + (this.languageCode.hashCode())
            result = 31 * result + (this.countryCode.hashCode())
            result = 31 * result + (this.plantSettings?.hashCode() ?: 0)
            result = 31 * result + (this.plantCareReminders?.hashCode() ?: 0)

            result = 31 * result + (this.plantId.hashCode())
            result = 31 * result + (this.plant?.hashCode() ?: 0)
            return result
        }


    override fun forceHttps(): Boolean {
        return true
    }
    override fun binaryResponse(): Boolean {
        return false
    }
    override fun toString(): String {
    // Lists only the request fields; plantId and plant are left out.
    return "CreatePlantMessage(" + 
          "plantUid=$plantUid, " +
          "nickname=$nickname, " +
          "imageUrl=$imageUrl, " +
          "itemId=$itemId, " +
          "plantType=$plantType, " +
          "languageCode=$languageCode, " +
          "countryCode=$countryCode, " +
          "plantSettings=$plantSettings, " +
          "plantCareReminders=$plantCareReminders" +
          ")"
    }

}
