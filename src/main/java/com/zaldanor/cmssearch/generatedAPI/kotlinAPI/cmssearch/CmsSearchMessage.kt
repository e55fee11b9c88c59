package com.zaldanor.cmssearch.generatedAPI.kotlinAPI.cmssearch

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.cmssearch.generatedAPI.kotlinAPI.enums.EntranceType
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import java.io.File
import java.io.Serializable
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * Text search on the CMS search host; like the other cmssearch messages it uses camelCase keys.
 * Request fields are constructor parameters; the body properties hold the response.
 */
data class CmsSearchMessage(
        var text: String,
        var languageCode: LanguageCode,
        var countryCode: String,
        var entranceType: EntranceType
) : APIBase(), APIDefinition, Serializable {

    companion object {
        val api: String
            get() = "v2/cmssearch/cms_search"

        // An empty JSON array stands in for an empty object.
        private fun objectOf(value: Any): JSONObject =
            if (value is JSONArray && value.length() == 0) JSONObject() else value as JSONObject
    }

    var indexModels: MutableList<IndexModel>? = null

    override fun api(): String = CmsSearchMessage.api

    // Fields are read first and assigned only when every required one is there, so a failed parse
    // leaves the message as it was.
    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        if (!obj.has("indexModels") || obj.isNull("indexModels")) throw ParameterCheckFailException("indexModels is missing in api CmsSearch")
        val indexModelsValue = obj.getJSONArray("indexModels").let { a -> (0 until a.length()).mapTo(ArrayList()) { IndexModel(objectOf(a.get(it))) } }
        this.indexModels = indexModelsValue
        _response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    // Null optional fields are left out, enums are sent as their codes.
    override fun getParams(): MutableMap<String, Any> {
        val params = HashMap<String, Any>()
        params["text"] = text
        params["languageCode"] = languageCode.value
        params["countryCode"] = countryCode
        params["entranceType"] = entranceType.value
        return params
    }

    override fun getFiles(): MutableMap<String, File> {
        val files = HashMap<String, File>()
        return files
    }

    override fun mustAuth(): Boolean = false

    override fun needAuth(): Boolean = false

    // The data class equals covers the request fields only.
    override fun requestEquals(other: Any?): Boolean = other is CmsSearchMessage && this == other

    override fun methods(): Array<String> = arrayOf("get")

    override fun forceHttps(): Boolean = true

    override fun binaryResponse(): Boolean = false
}
