/*
 * Describes the authenticated GET request to v3/diagnosis/get_disease_feeds. The request sends
 * languageCode and countryCode as parameters, and updateWithJson turns the response's
 * disease_feeds array into DiseaseFeeds models. It then stamps _response_at. There are no files
 * and no binary response, and requestEquals matches on the request parameters alone.
 */
package com.evberia.generatedAPI.kotlinAPI.diagnosis

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import java.io.File
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

data class GetDiseaseFeedsMessage(var languageCode: LanguageCode, var countryCode: String) : APIBase(), APIDefinition, java.io.Serializable { 

    companion object {
        val api: String
        get() = "v3/diagnosis/get_disease_feeds";
    }

    /**
     * Only updateWithJson sets this, and equals and hashCode read it, so both throw
     * UninitializedPropertyAccessException until a response has been parsed.
     */
    lateinit
    var diseaseFeeds: MutableList<DiseaseFeeds>

    /**
     * If disease_feeds is missing or null, this throws before touching the list or the timestamp.
     */
    override fun updateWithJson(obj: JSONObject) {
        if(obj.has("disease_feeds") && !obj.isNull("disease_feeds")) {
            val node0 = obj.getJSONArray("disease_feeds")
            // A fresh list replaces the old one before parsing starts, so if an element throws
            // partway through, the field holds only the entries parsed before it.
            diseaseFeeds = ArrayList()
            var i = 0
            while(i<= node0.length() - 1) {
                var nodeObj0 = node0[i]
                if (nodeObj0 is JSONArray) {
                    if (nodeObj0.length() == 0)
                        // An empty array becomes {}, and DiseaseFeeds then throws because
                        // disease_feed_type is missing.
                        nodeObj0 = JSONObject()
                }
                val node1 = nodeObj0 as JSONObject
                val model0 = DiseaseFeeds(node1)
                diseaseFeeds.add(model0)
                i++
            }
        } else {
            throw ParameterCheckFailException("disease_feeds is missing in api GetDiseaseFeeds")
        }

        // Reached only after every element has parsed.
        this._response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        // binaryResponse() returns false, so this path always throws.
        throw ParameterCheckFailException("this message does not have binary response")
    }

    override fun getParams(): Map<String, Any?> {
         val map = HashMap<String, Any?>()
         map["language_code"] = languageCode.value
         map["country_code"] = countryCode
         return map;
    }

    override fun getFiles(): Map<String, File>? {
        return HashMap<String, File>()
    }

    override fun api(): String {
        return GetDiseaseFeedsMessage.api
    }

    override fun methods(): Array<String> {
        return arrayOf(
            "get"
        )
    }

    override fun binaryResponse(): Boolean {
        return false
    }

    /**
     * Ignores diseaseFeeds, so two messages for the same language and country match whether or not
     * either has a response.
     */
    override fun requestEquals(other: Any?): Boolean {

        if (other == null)
            return false;

        if (other !is GetDiseaseFeedsMessage) {
            return false
        }

        if (this.languageCode != other.languageCode) return false
        if (this.countryCode != other.countryCode) return false

        return true

    }

    override fun equals(other: Any?): Boolean {

        if ((other == null) || (other !is GetDiseaseFeedsMessage))
            return false;

        if (this.languageCode != other.languageCode) return false
        if (this.countryCode != other.countryCode) return false
        if (this.diseaseFeeds != other.diseaseFeeds) return false

        return true
    }

    override fun hashCode(): Int {
        // Start with a non-zero constant.
        var result = javaClass.hashCode()

        result = 31 * result + languageCode.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + diseaseFeeds.hashCode()

        return result
    }

    override fun needAuth(): Boolean {
        return true
    }

    override fun forceHttps(): Boolean {
        return true
    }

    override fun mustAuth(): Boolean {
        return true
    }


}
