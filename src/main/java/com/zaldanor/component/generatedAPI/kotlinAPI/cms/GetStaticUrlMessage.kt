package com.zaldanor.component.generatedAPI.kotlinAPI.cms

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
 * The web page of a CMS item for a content type, e.g. "name_h5_identify".
 * Request fields are constructor parameters; the body properties hold the response.
 */
data class GetStaticUrlMessage(
        var uid: String,
        var contentType: String,
        var languageCode: LanguageCode,
        var countryCode: String
) : APIBase(), APIDefinition, Serializable {

    companion object {
        val api: String
            get() = "v3/cms/get_static_url"

        // An empty JSON array stands in for an empty object.
        private fun objectOf(value: Any): JSONObject =
            if (value is JSONArray && value.length() == 0) JSONObject() else value as JSONObject
    }

    var cmsStaticUrl: CmsStaticUrl? = null

    override fun api(): String = GetStaticUrlMessage.api

    // Fields are read first and assigned only when every required one is there, so a failed parse
    // leaves the message as it was.
    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        if (!obj.has("cms_static_url") || obj.isNull("cms_static_url")) throw ParameterCheckFailException("cms_static_url is missing in api GetStaticUrl")
        val cmsStaticUrlValue = CmsStaticUrl(objectOf(obj.get("cms_static_url")))
        this.cmsStaticUrl = cmsStaticUrlValue
        _response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    // Null optional fields are left out, enums are sent as their codes.
    override fun getParams(): MutableMap<String, Any> {
        val params = HashMap<String, Any>()
        params["uid"] = uid
        params["content_type"] = contentType
        params["language_code"] = languageCode.value
        params["country_code"] = countryCode
        return params
    }

    override fun getFiles(): MutableMap<String, File> {
        val files = HashMap<String, File>()
        return files
    }

    override fun mustAuth(): Boolean = true

    override fun needAuth(): Boolean = true

    // The data class equals covers the request fields only.
    override fun requestEquals(other: Any?): Boolean = other is GetStaticUrlMessage && this == other

    override fun methods(): Array<String> = arrayOf("get")

    override fun forceHttps(): Boolean = true

    override fun binaryResponse(): Boolean = false
}
