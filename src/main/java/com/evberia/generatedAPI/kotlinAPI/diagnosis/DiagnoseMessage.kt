/*
 * Describes one diagnosis request and the reply parsed from it. The constructor fields make up the
 * request: getParams turns language, country, shooting times, photo sources and the wifi flag into
 * parameters, and getFiles supplies up to three images. updateWithJson fills the remaining fields
 * from the reply JSON, throwing ParameterCheckFailException when a required key is absent or JSON
 * null, and then stamps the response time. requestEquals compares only the request side, while
 * equals and hashCode cover both sides. Binary replies are refused.
 */
package com.evberia.generatedAPI.kotlinAPI.diagnosis

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.DiagnoseDetect
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import java.io.File
import java.io.Serializable
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

data class DiagnoseMessage (
    var languageCode: LanguageCode,
    var countryCode: String,
    var image0: File?,
    var image1: File?,
    var image2: File?,
    var shootAt: List<Date>?,
    var photoFrom: List<Int>,
    var wifi: Boolean,
) : APIBase(), APIDefinition, Serializable {
    /**
     * Response field, taken from the required "is_sick" key.
     */
    var isSick: Boolean = false

    /**
     * Stays uninitialized until a reply is parsed, and reading it before then throws
     * UninitializedPropertyAccessException, which is why equals and hashCode check isInitialized
     * first.
     */
    lateinit var itemIds: List<Long>

    var plantImageIndex: Int = 0

    /**
     * Optional in the reply, so it is null both when the key is absent and when it is JSON null.
     */
    var diagnosisImageIndex: Int? = null

    var diagnosisHistoryId: Long = 0

    var diseaseName: CmsName? = null

    var diagnoseDetect: DiagnoseDetect? = null

    /**
     * Keys are checked and assigned one at a time, so a missing required key aborts partway: for
     * example, a reply without plant_image_index throws after isSick and itemIds are already set,
     * and leaves the later fields unchanged.
     */
    override fun updateWithJson(obj: JSONObject) {
        if (!obj.has("is_sick") || obj.isNull("is_sick")) {
            throw ParameterCheckFailException("is_sick is missing in api Diagnose")
        }
        this.isSick = parseBoolean(obj, "is_sick")
        if (!obj.has("item_ids") || obj.isNull("item_ids")) {
            throw ParameterCheckFailException("item_ids is missing in api Diagnose")
        }
        // getJSONArray throws JSONException if "item_ids" holds something other than an array.
        val _container = obj.getJSONArray("item_ids")
        run {
            @Suppress("LocalVariableName")
            val _array = _container
            val _list = ArrayList<Long>()
            // Each element must be readable as a long, or getLong throws and the loop stops.
            for (_i in 0 until _array.length()) {
                val _e = _array.getLong(_i)
                _list.add(_e)
            }
            // Assigned only after the whole array is read, so a failing element leaves the
            // previous itemIds in place.
            this.itemIds = _list
        }
        if (!obj.has("plant_image_index") || obj.isNull("plant_image_index")) {
            throw ParameterCheckFailException("plant_image_index is missing in api Diagnose")
        }
        this.plantImageIndex = obj.getInt("plant_image_index")
        if (!obj.has("diagnosis_image_index") || obj.isNull("diagnosis_image_index")) {
            this.diagnosisImageIndex = null
        } else {
            this.diagnosisImageIndex = obj.getInt("diagnosis_image_index")
        }
        if (!obj.has("diagnosis_history_id") || obj.isNull("diagnosis_history_id")) {
            throw ParameterCheckFailException("diagnosis_history_id is missing in api Diagnose")
        }
        this.diagnosisHistoryId = obj.getLong("diagnosis_history_id")
        if (!obj.has("disease_name") || obj.isNull("disease_name")) {
            this.diseaseName = null
        } else {
            var _json = obj["disease_name"]
            // An empty JSON array stands for an empty object
            if (_json is JSONArray && (_json as JSONArray).length() == 0) {
                _json = JSONObject()
            }
            // A value that is neither an object nor an empty array fails this cast with
            // ClassCastException.
            this.diseaseName = CmsName(_json as JSONObject)
        }
        if (!obj.has("diagnose_detect") || obj.isNull("diagnose_detect")) {
            this.diagnoseDetect = null
        } else {
            var _json = obj["diagnose_detect"]
            // An empty JSON array stands for an empty object
            if (_json is JSONArray && (_json as JSONArray).length() == 0) {
                _json = JSONObject()
            }
            this.diagnoseDetect = DiagnoseDetect(_json as JSONObject)
        }
        // Set last, so it is reached only when every earlier step succeeded.
        this._response_at = Date()
    }

    /**
     * Consistent with binaryResponse returning false: this message expects only JSON replies.
     */
    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    /**
     * Images are not included here; getFiles sends them. Optional values are left out rather than
     * sent as null.
     */
    override fun getParams(): Map<String, Any?> {
        val params: MutableMap<String, Any?> = HashMap()
        params["language_code"] = this.languageCode.value
        params["country_code"] = this.countryCode
        if (this.shootAt != null) {
            // Converts each Date's milliseconds to whole seconds by integer division, so 5_999 ms
            // becomes 5 and the fraction is dropped.
            params["shoot_at"] = this.shootAt!!.map{ it.time / 1000 }
        }
        params["photo_from"]  = this.photoFrom
        // Sent as 1 or 0 instead of a boolean.
        params["wifi"] = if (this.wifi) 1 else 0
        return params
    }

    /**
     * Only non-null images are added, keyed image0 to image2, so the map can be empty.
     */
    override fun getFiles(): Map<String, File> {
        val files: MutableMap<String, File> = HashMap()
        if (this.image0 != null) {
            files["image0"] = this.image0!!
        }
        if (this.image1 != null) {
            files["image1"] = this.image1!!
        }
        if (this.image2 != null) {
            files["image2"] = this.image2!!
        }
        return files
    }

    /**
     * Looks only at the eight constructor fields, so a request that already holds a parsed reply
     * still matches a fresh one with the same inputs. Files compare by path through File.equals,
     * not by content.
     */
    override fun requestEquals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is DiagnoseMessage) {
            return false
        } else {
            if (this.languageCode != other.languageCode) {
                return false
            } else if (this.countryCode != other.countryCode) {
                return false
            } else if (this.image0 != other.image0) {
                return false
            } else if (this.image1 != other.image1) {
                return false
            } else if (this.image2 != other.image2) {
                return false
            } else if (this.shootAt != other.shootAt) {
                return false
            } else if (this.photoFrom != other.photoFrom) {
                return false
            } else {
                return this.wifi == other.wifi
            }
        }
    }

    override fun api(): String {
        return DiagnoseMessage.api
    }

    override fun methods(): Array<String>? {
        // Only POST is offered for this endpoint.
        return arrayOf("post")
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

    override fun binaryResponse(): Boolean {
        return false
    }

    /**
     * Compares request and response fields alike. itemIds is lateinit, so it is compared only
     * once updateWithJson has set it on both.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is DiagnoseMessage) {
            return false
        } else {
            if (this.languageCode != other.languageCode) {
                return false
            } else if (this.countryCode != other.countryCode) {
                return false
            } else if (this.image0 != other.image0) {
                return false
            } else if (this.image1 != other.image1) {
                return false
            } else if (this.image2 != other.image2) {
                return false
            } else if (this.shootAt != other.shootAt) {
                return false
            } else if (this.photoFrom != other.photoFrom) {
                return false
            } else if (this.wifi != other.wifi) {
                return false
            } else if (this.isSick != other.isSick) {
                return false
            } else if (this::itemIds.isInitialized != other::itemIds.isInitialized) {
                return false
            } else if (this::itemIds.isInitialized && this.itemIds != other.itemIds) {
                return false
            } else if (this.plantImageIndex != other.plantImageIndex) {
                return false
            } else if (this.diagnosisImageIndex != other.diagnosisImageIndex) {
                return false
            } else if (this.diagnosisHistoryId != other.diagnosisHistoryId) {
                return false
            } else if (this.diseaseName != other.diseaseName) {
                return false
            } else if (this.diagnoseDetect != other.diagnoseDetect) {
                return false
            } else {
                return true
            }
        }
    }

    /**
     * Seeded with the class hash and mixed by 31 per field. Like equals, it reads itemIds only
     * once a parsed response has set it.
     */
    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = result * 31 + this.languageCode.hashCode()
        result = result * 31 + this.countryCode.hashCode()
        result = result * 31 + (this.image0?.hashCode() ?: 0)
        result = result * 31 + (this.image1?.hashCode() ?: 0)
        result = result * 31 + (this.image2?.hashCode() ?: 0)
        result = result * 31 + (this.shootAt?.hashCode() ?: 0)
        result = result * 31 + this.photoFrom.hashCode()
        result = result * 31 + this.wifi.hashCode()
        result = result * 31 + this.isSick.hashCode()
        result = result * 31 + (if (this::itemIds.isInitialized) this.itemIds.hashCode() else 0)
        result = result * 31 + this.plantImageIndex.hashCode()
        result = result * 31 + (this.diagnosisImageIndex?.hashCode() ?: 0)
        result = result * 31 + this.diagnosisHistoryId.hashCode()
        result = result * 31 + (this.diseaseName?.hashCode() ?: 0)
        result = result * 31 + (this.diagnoseDetect?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists only the request fields; the parsed reply fields are not printed.
     */
    override fun toString(): String {
        return "DiagnoseMessage(" +
         "languageCode=" + this.languageCode +
             ", countryCode=" + this.countryCode +
             ", image0=" + this.image0 +
             ", image1=" + this.image1 +
             ", image2=" + this.image2 +
             ", shootAt=" + this.shootAt +
             ", photoFrom=" + this.photoFrom +
             ", wifi=" + this.wifi +
             ")"
    }

    companion object {
        /**
         * A fixed relative path, returned by api() for every instance.
         */
        val api: String
            get() = "v3/diagnosis/diagnose"
    }
}
