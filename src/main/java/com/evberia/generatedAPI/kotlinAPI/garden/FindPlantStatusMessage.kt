/*
 * Builds the authenticated GET request to v3/garden/find_plant_status, keyed by plantUid, and
 * reads the reply's plant_status object into a PlantStatus. The caller sets plantUid and the
 * framework sends the map from getParams. It then passes the reply to updateWithJson, and only
 * after that call succeeds does plantStatus hold a value. requestEquals looks at the request field
 * alone, while equals and hashCode also read the response.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.File
import java.io.Serializable
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

data class FindPlantStatusMessage(
    var plantUid: String
) : APIBase(), APIDefinition, Serializable {
  /**
   * Set only by a successful updateWithJson; reading it earlier, including through equals or
   * hashCode, throws UninitializedPropertyAccessException.
   */
  lateinit var plantStatus: PlantStatus

  override fun updateWithJson(obj: JSONObject) {
    if (obj.has("plant_status") && !obj.isNull("plant_status")) {
      var oriObj: Any = obj.get("plant_status")
      // An empty JSON array in this slot is treated as an empty object so the cast below succeeds;
      // a non-empty array or any other type fails the cast with ClassCastException.
      if (oriObj is JSONArray && (oriObj as JSONArray).length() == 0) {
        oriObj = JSONObject()
      }
      val plant_statusObj = oriObj as JSONObject
      plantStatus = PlantStatus(plant_statusObj)
    } else {
      // A missing or JSON-null plant_status is an error, and because the throw comes first,
      // _response_at is left unchanged.
      throw ParameterCheckFailException("plant_status is missing in api FindPlantStatus")
    }
    this._response_at = Date()
  }

  override fun updateWithBinary(response: ByteArray) {
    throw ParameterCheckFailException("this message does not have binary response")
  }

  override fun getParams(): Map<String, Any> {
    val map: HashMap<String, Any> = HashMap()
    map["plant_uid"] = plantUid
    return map
  }

  override fun getFiles(): Map<String, File> {
    val map: HashMap<String, File> = HashMap()
    return map
  }

  override fun requestEquals(other: Any?): Boolean {
    if (other == null) {
      return false
    }
    if (other !is FindPlantStatusMessage) {
      return false
    }
    if (plantUid != other.plantUid) {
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
    if (other == null || other !is FindPlantStatusMessage) {
      return false
    }
    if (this.plantUid != other.plantUid) {
      return false
    }
    // Unlike requestEquals, this also compares the parsed response, so two messages for the same
    // plantUid differ once their statuses differ.
    if (this.plantStatus != other.plantStatus) {
      return false
    }
    return true
  }

  override fun toString(): String {
    return "FindPlantStatusMessage(plantUid=$plantUid)"
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = result * 31 + plantUid.hashCode()
    result = result * 31 + plantStatus.hashCode()
    return result
  }

  companion object {
    val api: String = "v3/garden/find_plant_status"
  }
}
