/*
 * Builds the authenticated GET request to v3/garden/get_plant_detail from a plant id, an optional
 * plant type, a language and a country. It reads the reply's required plant_detail object into a
 * PlantDetail. getParams supplies the query fields, updateWithJson parses the reply and stamps
 * _response_at, and updateWithBinary always throws. plantDetail is lateinit, so it has a value
 * only after a successful updateWithJson, and equals and hashCode depend on that.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import java.io.File
import java.io.Serializable
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

data class GetPlantDetailMessage(
    var plantId: Long,
    var plantType: PlantType?,
    var languageCode: LanguageCode,
    var countryCode: String
) : APIBase(), APIDefinition, Serializable {
  /**
   * Reading it before a successful updateWithJson throws UninitializedPropertyAccessException, and
   * equals and hashCode read it unconditionally.
   */
  lateinit var plantDetail: PlantDetail

  override fun updateWithJson(obj: JSONObject) {
    if (obj.has("plant_detail") && !obj.isNull("plant_detail")) {
      var oriObj: Any = obj.get("plant_detail")
      // Turns an empty array into an empty object before the cast; a non-empty array, string or
      // number makes the cast throw ClassCastException.
      if (oriObj is JSONArray && (oriObj as JSONArray).length() == 0) {
        oriObj = JSONObject()
      }
      val plant_detailObj = oriObj as JSONObject
      plantDetail = PlantDetail(plant_detailObj)
    } else {
      // Throwing here skips the timestamp below, so _response_at only changes on a reply that had
      // plant_detail.
      throw ParameterCheckFailException("plant_detail is missing in api GetPlantDetail")
    }
    this._response_at = Date()
  }

  override fun updateWithBinary(response: ByteArray) {
    throw ParameterCheckFailException("this message does not have binary response")
  }

  override fun getParams(): Map<String, Any> {
    val map: HashMap<String, Any> = HashMap()
    map["plant_id"] = plantId
    // With plantType null the map holds three keys: plant_id, language_code and country_code.
    if (plantType != null) {
      map["plant_type"] = plantType!!.value
    }
    map["language_code"] = languageCode.value
    map["country_code"] = countryCode
    return map
  }

  override fun getFiles(): Map<String, File> {
    val map: HashMap<String, File> = HashMap()
    return map
  }

  /**
   * Compares only the four request fields, so it can run before any reply, unlike equals, which
   * reads plantDetail.
   */
  override fun requestEquals(other: Any?): Boolean {
    if (other == null) {
      return false
    }
    if (other !is GetPlantDetailMessage) {
      return false
    }
    if (plantId != other.plantId) {
      return false
    }
    if (plantType != other.plantType) {
      return false
    }
    if (languageCode != other.languageCode) {
      return false
    }
    if (countryCode != other.countryCode) {
      return false
    }
    return true
  }

  override fun api(): String {
    return api
  }

  override fun methods(): Array<String> {
    return arrayOf("get")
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

  override fun equals(other: Any?): Boolean {
    if (other == null || other !is GetPlantDetailMessage) {
      return false
    }
    if (this.plantId != other.plantId) {
      return false
    }
    if (this.plantType != other.plantType) {
      return false
    }
    if (this.languageCode != other.languageCode) {
      return false
    }
    if (this.countryCode != other.countryCode) {
      return false
    }
    if (this.plantDetail != other.plantDetail) {
      return false
    }
    return true
  }

  override fun toString(): String {
    return "GetPlantDetailMessage(plantId=$plantId, plantType=$plantType, " +
        "languageCode=$languageCode, countryCode=$countryCode)"
  }

  /**
   * Five fields are folded in order as result*31+hash, so swapping two field values changes the
   * result; a null plantType contributes 0.
   */
  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = result * 31 + plantId.hashCode()
    result = result * 31 + (plantType?.hashCode() ?: 0)
    result = result * 31 + languageCode.hashCode()
    result = result * 31 + countryCode.hashCode()
    result = result * 31 + plantDetail.hashCode()
    return result
  }

  companion object {
    val api: String = "v3/garden/get_plant_detail"
  }
}
