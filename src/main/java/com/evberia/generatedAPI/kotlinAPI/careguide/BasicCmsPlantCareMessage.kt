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
 * The basic care data of a plant: its life span, the care of each month and the topic groups.
 * Request fields are constructor parameters; the body properties hold the response.
 */
data class BasicCmsPlantCareMessage(
        var uid: String,
        var languageCode: LanguageCode,
        var countryCode: String,
        var location: Location?,
        var day: String?
) : APIBase(), APIDefinition, Serializable {

    companion object {
        val api: String
            get() = "v3/careguide/basic_cms_plant_care"

        // An empty JSON array stands in for an empty object.
        private fun objectOf(value: Any): JSONObject =
            if (value is JSONArray && value.length() == 0) JSONObject() else value as JSONObject
    }

    var plantLiftSpan: PlantLiftSpan? = null
    var monthCareDataList: MutableList<MonthCareData>? = null
    var cmsTopicGroupList: MutableList<CmsTopicGroup>? = null

    override fun api(): String = BasicCmsPlantCareMessage.api

    // Fields are read first and assigned only when every required one is there, so a failed parse
    // leaves the message as it was.
    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        val plantLiftSpanValue = if (obj.has("plant_lift_span") && !obj.isNull("plant_lift_span")) PlantLiftSpan(objectOf(obj.get("plant_lift_span"))) else null
        val monthCareDataListValue = if (obj.has("month_care_data_list") && !obj.isNull("month_care_data_list")) obj.getJSONArray("month_care_data_list").let { a -> (0 until a.length()).mapTo(ArrayList()) { MonthCareData(objectOf(a.get(it))) } } else null
        val cmsTopicGroupListValue = if (obj.has("cms_topic_group_list") && !obj.isNull("cms_topic_group_list")) obj.getJSONArray("cms_topic_group_list").let { a -> (0 until a.length()).mapTo(ArrayList()) { CmsTopicGroup(objectOf(a.get(it))) } } else null
        this.plantLiftSpan = plantLiftSpanValue
        this.monthCareDataList = monthCareDataListValue
        this.cmsTopicGroupList = cmsTopicGroupListValue
        _response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    // Null optional fields are left out, enums are sent as their codes.
    override fun getParams(): MutableMap<String, Any> {
        val params = HashMap<String, Any>()
        params["plant_uid"] = uid
        params["language_code"] = languageCode.value
        params["country_code"] = countryCode
        location?.let { params["location"] = it.getJsonMap() }
        day?.let { params["day"] = it }
        return params
    }

    override fun getFiles(): MutableMap<String, File> {
        val files = HashMap<String, File>()
        return files
    }

    override fun mustAuth(): Boolean = true

    override fun needAuth(): Boolean = true

    // The data class equals covers the request fields only.
    override fun requestEquals(other: Any?): Boolean = other is BasicCmsPlantCareMessage && this == other

    override fun methods(): Array<String> = arrayOf("get")

    override fun forceHttps(): Boolean = true

    override fun binaryResponse(): Boolean = false
}
