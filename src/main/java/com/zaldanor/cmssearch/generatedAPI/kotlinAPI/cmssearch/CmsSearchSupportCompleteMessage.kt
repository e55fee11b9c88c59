/*
 * Describes one call to a fixed "v2/cmssearch/cms_search_support_complete" path, sent only as GET
 * over HTTPS without authentication. The three constructor fields become the request parameters. A
 * JSON response then fills models and stamps the response time. requestEquals matches requests on
 * those parameters alone, while equals and hashCode also read models, so they need a successful
 * updateWithJson first.
 */
package com.zaldanor.cmssearch.generatedAPI.kotlinAPI.cmssearch

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import java.io.File
import java.io.Serializable
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

data class CmsSearchSupportCompleteMessage(

    var searchText: String,
    var languageCode: LanguageCode,
    var countryCode: String,
) : APIBase(), APIDefinition, Serializable {


    /**
     * Assigned only in updateWithJson; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var models: List<SupportCompletionModel>



    companion object {

        val api: String
            get() {
                return "v2/cmssearch/cms_search_support_complete"
            }

    }

    override fun updateWithJson(obj: JSONObject) {
        if (obj.has("models") && !obj.isNull("models")) {
            // Each item must be a JSON object or an empty array, otherwise the cast throws
            // ClassCastException and models stays unassigned.
            models = arrayListOf<SupportCompletionModel>().also { arrayList ->
                obj.getJSONArray("models").run {
                    // For an empty array the range is 0..-1, which is empty, so models becomes an
                    // empty list rather than staying unset.
                    for (index in 0..this.length().minus(1)) {
                        // An empty JSON array in place of an item is read as an empty object
                        arrayList.add(SupportCompletionModel(get(index).run { if (this is JSONArray && this.length() == 0) JSONObject() else this } as JSONObject))
                    }
                }
            }
        } else {
            // A missing or JSON-null "models" key throws before the timestamp below is set.
            throw ParameterCheckFailException("models is missing in api CmsSearchSupportComplete")
        }

        // Reached only after models was parsed, so the timestamp marks a complete response.
        this._response_at = Date()
    }
    override fun updateWithBinary(response: ByteArray) {
        // binaryResponse returns false, so responses go through updateWithJson instead.
        throw ParameterCheckFailException("this message does not have binary response")
    }
    override fun getParams(): Map<String, Any> {

        val params = HashMap<String, Any>()
        params["searchText"] = searchText

        // The enum is sent by its value property.
        params["languageCode"] = languageCode.value

        params["countryCode"] = countryCode


        return params
    }

    override fun getFiles(): Map<String, File> {

        val nameFiles = HashMap<String, File>()


        return nameFiles
    }

    /**
     * Ignores models, so a request matches another with the same searchText, languageCode and
     * countryCode whether or not either has a response.
     */
    override fun requestEquals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is CmsSearchSupportCompleteMessage) {
            return false
        }

        if (this.searchText != other.searchText) {
            return false
        }

        if (this.languageCode != other.languageCode) {
            return false
        }

        if (this.countryCode != other.countryCode) {
            return false
        }

        return true
    }

    override fun api() = Companion.api

    override fun methods() = arrayOf("get")



    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        else if (other !is CmsSearchSupportCompleteMessage) {
            return false
        }
        else {
            if (this.searchText != other.searchText) {
                return false
            }
            if (this.languageCode != other.languageCode) {
                return false
            }
            if (this.countryCode != other.countryCode) {
                return false
            }
            if (this.models != other.models) {
                return false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        // Seeding with the class hash makes equal field values in another class hash differently.
        var result = javaClass.hashCode()

        result = result * 31 + searchText.hashCode()
        result = result * 31 + languageCode.hashCode()
        result = result * 31 + countryCode.hashCode()
        result = result * 31 + models.hashCode()


        return result
    }

    override fun binaryResponse() = false

    override fun forceHttps() = true

    override fun mustAuth() = false

    override fun needAuth() = false
}
