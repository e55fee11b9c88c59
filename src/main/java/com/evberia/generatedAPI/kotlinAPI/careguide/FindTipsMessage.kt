/*
 * Builds the request for the tips endpoint from language, country, location, an optional day and a
 * month, and parses the reply's "cms_tips" array into cmsTips. getParams, api() and methods()
 * describe a POST call. updateWithJson fills cmsTips and stamps _response_at, so cmsTips is null
 * until a reply has been parsed. requestEquals compares the five request fields only, while equals
 * and hashCode add cmsTips.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import com.evberia.generatedAPI.kotlinAPI.enums.Month

import java.io.File
import java.io.Serializable
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

/**
* Find Tips Message Object
*/
data class FindTipsMessage(
    var languageCode: LanguageCode,
    var countryCode: String,
    var location: Location,
    var day: String?,
    var month: Month
): APIBase(), APIDefinition, Serializable {

    companion object {
        val api: String
        get() = "v3/careguide/find_tips"
    }

    /**
     * Null before parsing or when the reply has no non-null "cms_tips"; an empty list when the
     * reply array is empty.
     */
    var cmsTips: List<CmsTip>? = null


    /**
     * Replaces cmsTips with a fresh list on each call. length is the last index: two tips give 1,
     * so i takes 0 and then 1; an empty array gives -1 and no element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun updateWithJson(obj: JSONObject) {
            if (obj.has("cms_tips") && !obj.isNull("cms_tips") ) {
                val cmsTipsJson = obj.getJSONArray("cms_tips")
                this.cmsTips = mutableListOf()
                var i = 0
                val length = cmsTipsJson.length()-1
                if (length >= 0) {
                    while (true) {

                        var cmsTipsEach = cmsTipsJson[i]

                        // An empty array element stands in for an empty object and yields a CmsTip
                        // built from {}. Other non-object elements fail the cast with
                        // ClassCastException.
                        if (cmsTipsEach is JSONArray && cmsTipsEach.length() == 0) {
                            cmsTipsEach = JSONObject()
                        }

                        val cmsTipsPojo = CmsTip(cmsTipsEach  as JSONObject)
                        (this.cmsTips as MutableList<CmsTip>).add(cmsTipsPojo)

                        if (i==length) {
                             break
                        }
                        i++
                        
                    }
                }
            
            } else {
                this.cmsTips = null
            }
            // Stamped on every call, including when cms_tips is absent.
            this._response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }


    /**
     * Unlike the plant-insights message, location is required here and always sent. Only day is
     * optional, and it is dropped when null. The enums are sent as their value.
     */
    override fun getParams(): Map<String, Any> {
        val param = HashMap<String,Any>()
        param.put("language_code" , languageCode.value)
        param.put("country_code" , countryCode)
        param.put("location" , location.jsonMap)
        if (day != null) {
            param.put("day" , day!!)
        }
        param.put("month" , month.value)


        return param
    }

    override fun getFiles(): Map<String, File> {
        val files = HashMap<String,File>()

        return files
    }

    override fun api(): String = FindTipsMessage.api

    override fun methods(): Array<String> = arrayOf("post")

    /**
     * Ignores cmsTips, so answered and unanswered messages with the same query compare as the same
     * request.
     */
    override fun requestEquals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is FindTipsMessage) {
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
        if (day != other.day) {
            return false
        }
        if (month != other.month) {
            return false
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is FindTipsMessage) {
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
        if (day != other.day) {
            return false
        }
        if (month != other.month) {
            return false
        }
        if (cmsTips != other.cmsTips) {
            return false
        }
        return true
    }

    /**
     * Uses the same 31-multiplier scheme in the same field order as equals. A null day adds 0, and
     * filling cmsTips changes the result.
     */
    override fun hashCode(): Int {
            var hash = this::class.java.hashCode()
            hash = 31 * hash + languageCode.hashCode()
            hash = 31 * hash + countryCode.hashCode()
            hash = 31 * hash + location.hashCode()
            hash = 31 * hash + (if(day == null) 0 else day!!.hashCode())
            hash = 31 * hash + month.hashCode()
            hash = 31 * hash + (if(cmsTips == null) 0 else cmsTips!!.hashCode())

            return hash
    }
    override fun binaryResponse(): Boolean = false
    override fun forceHttps(): Boolean = true
    override fun mustAuth(): Boolean = true
    override fun needAuth(): Boolean = true

    /**
     * cmsTips is not included.
     */
    override fun toString(): String {
        return "FindTipsMessage(languageCode=$languageCode, countryCode=$countryCode, location=$location, day=$day, month=$month)"
    }

}
