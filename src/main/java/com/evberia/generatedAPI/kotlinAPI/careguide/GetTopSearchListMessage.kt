/*
 * Describes one authenticated, HTTPS-only GET call to "v3/careguide/get_top_search_list".
 * getParams supplies the request body from the language and country codes. updateWithJson later
 * fills simpleCmsItems from the response and stamps _response_at. requestEquals matches two calls
 * on their request fields only, while equals and hashCode also take in the parsed items.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.SimpleCmsItem
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode

import java.io.File
import java.io.Serializable
import java.util.Date
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

data class GetTopSearchListMessage(var languageCode: LanguageCode, var countryCode: String) : APIBase(), APIDefinition, Serializable {

    var simpleCmsItems: MutableList<SimpleCmsItem>? = null

    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        // A missing or JSON-null key sets the list back to null, so results from an earlier parse
        // never survive a later one.
        if (obj.has("simple_cms_items") && !obj.isNull("simple_cms_items")) {
            val jsonSimpleCmsItems = obj.getJSONArray("simple_cms_items")
            simpleCmsItems = mutableListOf()
            // An empty array gives the range 0..-1, which runs no loop, so the list ends up empty
            // but non-null.
            for (i in 0..jsonSimpleCmsItems.length() - 1) {
                var element = jsonSimpleCmsItems.get(i)
                // an empty array stands for an empty object
                if (element is JSONArray && element.length() == 0) {
                    element = JSONObject()
                }
                // Any element that is neither an object nor an empty array, such as a number or
                // [1], makes this cast throw ClassCastException and ends the parse.
                val temp: SimpleCmsItem = SimpleCmsItem(element as JSONObject)
                simpleCmsItems!!.add(temp)
            }
        } else {
            simpleCmsItems = null
        }
        // The timestamp is set on every successful parse, even when no items were present.
        _response_at = Date()
    }

    @Throws(Exception::class)
    override fun updateWithBinary(response: ByteArray) {
        // binaryResponse returns false, so this path is not meant to be taken for this message.
        throw ParameterCheckFailException("this message does not have binary response")
    }

    override fun getParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = HashMap<String, Any>()
        // The enum's value is sent, not its name.
        params.put("language_code", languageCode.value)
        params.put("country_code", countryCode)
        return params
    }

    override fun getFiles(): MutableMap<String, File> {
        val files: MutableMap<String, File> = HashMap<String, File>()
        return files
    }

    /**
     * simpleCmsItems is left out here, so a finished message and a fresh one with the same
     * language and country count as the same request.
     */
    override fun requestEquals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (!(other is GetTopSearchListMessage)) {
            return false
        }
        // The language codes are compared by reference (!==), so both messages must hold the same
        // instance.
        if (languageCode !== other.languageCode) {
            return false
        }
        if (countryCode != other.countryCode) {
            return false
        }
        return true
    }

    override fun api(): String {
        return GetTopSearchListMessage.api
    }

    override fun methods(): Array<String> {
        return arrayOf("get")
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (!(other is GetTopSearchListMessage)) {
            return false
        }
        if (languageCode !== other.languageCode) {
            return false
        }
        if (countryCode != other.countryCode) {
            return false
        }
        // The lists are compared element by element with equals, and null matches only null.
        if (simpleCmsItems != other.simpleCmsItems) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var _hashCode = 31 * javaClass.hashCode() + languageCode.hashCode()
        _hashCode = 31 * _hashCode + countryCode.hashCode()
        // Because the parsed items are included, this value changes once updateWithJson fills or
        // replaces the list.
        _hashCode = 31 * _hashCode + (simpleCmsItems?.hashCode() ?: 0)
        return _hashCode
    }

    override fun binaryResponse(): Boolean {
        return false
    }

    override fun forceHttps(): Boolean {
        return true
    }

    override fun mustAuth(): Boolean {
        return true
    }

    override fun needAuth(): Boolean {
        return true
    }

    /**
     * Parsed items are left out of the text.
     */
    override fun toString(): String {
        return "GetTopSearchListMessage(languageCode=$languageCode, countryCode=$countryCode)"
    }

    companion object {
        val api: String
            get() {
                return "v3/careguide/get_top_search_list"
            }
    }
}
