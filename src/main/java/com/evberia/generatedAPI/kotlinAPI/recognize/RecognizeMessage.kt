/*
 * Builds a recognition request for the v3/recognize/recognize endpoint, sent as a POST with the
 * image as a file part and the other constructor values flattened into parameters by getParams.
 * The server's JSON reply goes through updateWithJson, which fills itemId, cmsNames and the
 * optional result fields and then stamps _response_at; a binary reply is always rejected.
 * requestEquals compares only the request inputs, while equals and hashCode also compare the
 * parsed response fields. So two messages built from the same inputs stop being equal once they
 * hold different replies.
 */
package com.evberia.generatedAPI.kotlinAPI.recognize

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsStaticUrl
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.PhotoFrom
import java.io.File
import java.io.Serializable
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Constructor properties are the request inputs; getParams leaves out each nullable one that is
 * null, while image always goes out through getFiles.
 */
data class RecognizeMessage(
        var languageCode : LanguageCode,
        var countryCode : String,
        var image : File,
        var shootLocation : Location?,
        var uploadLocation : Location?,
        var shootAt : Date?,
        var photoFrom : PhotoFrom,
        var wifi : Boolean,
        var orderInHistory : Int?,
        var includeVersionInfo : Int?
) : APIBase(), APIDefinition, Serializable {

    /**
     * Stays 0 until updateWithJson reads the required item_id key.
     */
    var itemId : Long = 0L
    /**
     * Reading this before updateWithJson has parsed cms_names throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cmsNames : List<CmsName>
    /**
     * These optional results are set to null whenever their key is absent or JSON null in the
     * reply.
     */
    var engineVersions : Map<String,Any>? = null
    var plantStatus : PlantStatus? = null
    var diseaseUid : String? = null
    var tagEngineResult : TagEngineResult? = null
    var identifyStaticUrl : CmsStaticUrl? = null

    /**
     * Keys are handled in a fixed order and each field is assigned as it goes. If cms_names is
     * missing, ParameterCheckFailException is thrown after itemId is already updated, and the
     * later optional fields keep their earlier values.
     */
    override fun updateWithJson(obj : JSONObject ) {
        if(obj.has("item_id") && !obj.isNull("item_id")) {
            itemId = obj.getLong("item_id")

        } else {
            throw ParameterCheckFailException("item_id is missing in api Recognize")
        }

        if(obj.has("cms_names") && !obj.isNull("cms_names")) {
            val jsonArray3 = obj.getJSONArray("cms_names")
            cmsNames = mutableListOf()
            // For an empty array the range is 0..-1, which runs no iterations, so cmsNames becomes
            // an empty list rather than failing.
            for(i in 0..(jsonArray3.length() - 1)) {
                var jsonObject4 : JSONObject
                val r=jsonArray3.get(i)
                // an empty JSON array is treated as an empty object
                if(r is JSONArray && r.length() == 0) {
                    jsonObject4 = JSONObject()
                } else {
                    // An element that is neither a JSONObject nor an empty array fails this cast
                    // with ClassCastException, not ParameterCheckFailException.
                    jsonObject4 = r as JSONObject
                }
                val re = CmsName (jsonObject4!!)
                (cmsNames as MutableList<CmsName>).add( re )
            }

        } else {
            throw ParameterCheckFailException("cms_names is missing in api Recognize")
        }

        if(obj.has("engine_versions") && !obj.isNull("engine_versions")) {
            var jsonObject3 : JSONObject
            val r=obj.get("engine_versions")
            if(r is JSONArray && r.length() == 0) {
                jsonObject3 = JSONObject()
            } else {
                jsonObject3 = r as JSONObject
            }
            // An empty JSON array in this slot becomes an empty map, the same way empty arrays
            // become empty objects elsewhere.
            engineVersions = jsonObjectToMap(jsonObject3!!)
        } else {
            engineVersions = null
        }

        if(obj.has("plant_status") && !obj.isNull("plant_status")) {
            var jsonObject3 : JSONObject
            val r=obj.get("plant_status")
            if(r is JSONArray && r.length() == 0) {
                jsonObject3 = JSONObject()
            } else {
                jsonObject3 = r as JSONObject
            }
            plantStatus = PlantStatus (jsonObject3!!)
        } else {
            plantStatus = null
        }

        if(obj.has("disease_uid") && !obj.isNull("disease_uid")) {
            diseaseUid = obj.getString("disease_uid")

        } else {
            diseaseUid = null
        }

        if(obj.has("tag_engine_result") && !obj.isNull("tag_engine_result")) {
            var jsonObject3 : JSONObject
            val r=obj.get("tag_engine_result")
            if(r is JSONArray && r.length() == 0) {
                jsonObject3 = JSONObject()
            } else {
                jsonObject3 = r as JSONObject
            }
            tagEngineResult = TagEngineResult (jsonObject3!!)
        } else {
            tagEngineResult = null
        }

        if(obj.has("identify_static_url") && !obj.isNull("identify_static_url")) {
            var jsonObject3 : JSONObject
            val r=obj.get("identify_static_url")
            if(r is JSONArray && r.length() == 0) {
                jsonObject3 = JSONObject()
            } else {
                jsonObject3 = r as JSONObject
            }
            identifyStaticUrl = CmsStaticUrl (jsonObject3!!)
        } else {
            identifyStaticUrl = null
        }

        // Reached only when every required key parsed, so _response_at marks a complete reply.
        _response_at = Date()
    }

    override fun updateWithBinary(response : ByteArray ) {
        // binaryResponse returns false for this message, so any binary reply is treated as an
        // error.
        throw ParameterCheckFailException("this message does not have binary response")

    }

    /**
     * Each call builds a new map from the current property values, so changes to the vars show up
     * in the next request.
     */
    override fun getParams() : Map<String,Any?> {
        val map = HashMap<String,Any?>()

        map["language_code"]=this.languageCode.value

        map["country_code"]=this.countryCode

        if(this.shootLocation != null) {
            // The location is sent as the map from getJsonMap rather than as the object itself.
            map["shoot_location"]=this.shootLocation!!.getJsonMap()
        }

        if(this.uploadLocation != null) {
            map["upload_location"]=this.uploadLocation!!.getJsonMap()
        }

        if(this.shootAt != null) {
            // Milliseconds are turned into whole seconds by integer division, e.g. a time of
            // 1,234,567 ms is sent as 1,234.
            map["shoot_at"]=(this.shootAt!!.time)/1000
        }

        map["photo_from"]=this.photoFrom.value

        // The boolean is sent as the integer 1 or 0.
        map["wifi"]=if(this.wifi) 1 else 0

        if(this.orderInHistory != null) {
            map["order_in_history"]=this.orderInHistory
        }

        if(this.includeVersionInfo != null) {
            map["include_version_info"]=this.includeVersionInfo
        }

        return map
    }

    override fun getFiles() : Map<String,File?> {
        val map = HashMap<String,File?>()
        // The image is always included; no null check is needed because the property is non-null.
        map["image"] = this.image

        return map
    }

    /**
     * Compares only the ten request inputs and ignores every response field. A message before and
     * after updateWithJson still matches another message with the same inputs.
     */
    override fun requestEquals(other : Any?) : Boolean {
        if (other == null)
            return false
        if (other !is RecognizeMessage)
            return false
        if (this.languageCode != other.languageCode)
            return false
        if (this.countryCode != other.countryCode)
            return false
        if (this.image != other.image)
            return false
        if (this.shootLocation != other.shootLocation)
            return false
        if (this.uploadLocation != other.uploadLocation)
            return false
        if (this.shootAt != other.shootAt)
            return false
        if (this.photoFrom != other.photoFrom)
            return false
        if (this.wifi != other.wifi)
            return false
        if (this.orderInHistory != other.orderInHistory)
            return false
        if (this.includeVersionInfo != other.includeVersionInfo)
            return false
        return true
    }

    companion object {
        /**
         * Shared by every instance and returned by api().
         */
        val api = "v3/recognize/recognize"
    }

    override fun api() : String {
        return RecognizeMessage.api
    }

    override fun methods() : Array<String> {
        // Only POST is declared, which fits the multipart image upload.
        return arrayOf(
            "post"
        )
    }

    /**
     * Unlike requestEquals, this also compares every response field, so two messages with equal
     * inputs but different parsed replies are not equal.
     */
    override  fun equals(other : Any?) : Boolean {
        if(other is RecognizeMessage) {
            if (this.languageCode != other.languageCode)
            return false
            if (this.countryCode != other.countryCode)
            return false
            if (this.image != other.image)
            return false
            if (this.shootLocation != other.shootLocation)
            return false
            if (this.uploadLocation != other.uploadLocation)
            return false
            if (this.shootAt != other.shootAt)
            return false
            if (this.photoFrom != other.photoFrom)
            return false
            if (this.wifi != other.wifi)
            return false
            if (this.orderInHistory != other.orderInHistory)
            return false
            if (this.includeVersionInfo != other.includeVersionInfo)
            return false
            if (this.itemId != other.itemId)
            return false
            // Both sides are checked for initialization first, because reading an unset lateinit
            // property would throw instead of returning false.
            if (this::cmsNames.isInitialized != other::cmsNames.isInitialized)
            return false
            if (this::cmsNames.isInitialized && this.cmsNames != other.cmsNames)
            return false
            if (this.engineVersions != other.engineVersions)
            return false
            if (this.plantStatus != other.plantStatus)
            return false
            if (this.diseaseUid != other.diseaseUid)
            return false
            if (this.tagEngineResult != other.tagEngineResult)
            return false
            if (this.identifyStaticUrl != other.identifyStaticUrl)
            return false
            return true
        } else {
            return false
        }
    }

    override fun hashCode() : Int {
        // Starts from the class hash and folds in each field with the factor 31. It hashes every
        // field that equals compares, so equal messages always get equal hashes. Null fields add
        // 0.
        var result = this.javaClass.hashCode()
        result = 31 * result + this.languageCode.hashCode()
        result = 31 * result + this.countryCode.hashCode()
        result = 31 * result + this.image.hashCode()
        result = 31 * result + (this.shootLocation?.hashCode() ?: 0)
        result = 31 * result + (this.uploadLocation?.hashCode() ?: 0)
        result = 31 * result + (this.shootAt?.hashCode() ?: 0)
        result = 31 * result + this.photoFrom.hashCode()
        result = 31 * result + this.wifi.hashCode()
        result = 31 * result + (this.orderInHistory?.hashCode() ?: 0)
        result = 31 * result + (this.includeVersionInfo?.hashCode() ?: 0)
        result = 31 * result + this.itemId.hashCode()
        // cmsNames is lateinit and unset until updateWithJson has finished the cms_names step, so
        // hashCode and equals check it first.
        result = 31 * result + (if (this::cmsNames.isInitialized) this.cmsNames.hashCode() else 0)
        result = 31 * result + (this.engineVersions?.hashCode() ?: 0)
        result = 31 * result + (this.plantStatus?.hashCode() ?: 0)
        result = 31 * result + (this.diseaseUid?.hashCode() ?: 0)
        result = 31 * result + (this.tagEngineResult?.hashCode() ?: 0)
        result = 31 * result + (this.identifyStaticUrl?.hashCode() ?: 0)
        return result
    }
    /**
     * Declares a JSON reply, which matches updateWithBinary throwing. The request is marked as
     * forced HTTPS and as both needing and requiring authentication.
     */
    override fun binaryResponse() : Boolean {
        return false
    }
    override fun forceHttps() : Boolean {
        return true
    }
    override fun mustAuth() : Boolean {
        return true
    }
    override fun needAuth() : Boolean {
        return true
    }
}
