/*
 * Builds the request for the v3/garden/delete_plant endpoint from a plant id and an optional plant
 * type, sent as a POST with authentication. getParams turns the two constructor fields into the
 * request map. updateWithJson reads nothing from the reply and only records when it arrived. The
 * binary path always throws. requestEquals and equals compare the same two fields, so two messages
 * for the same id and type match either way.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import java.io.File
import java.io.Serializable
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

data class DeletePlantMessage(
    var plantId: Long,
    var plantType: PlantType?
) : APIBase(), APIDefinition, Serializable {
  /**
   * Reads nothing from obj, so a reply of any shape only sets _response_at to the current time.
   */
  override fun updateWithJson(obj: JSONObject) {
    this._response_at = Date()
  }

  override fun updateWithBinary(response: ByteArray) {
    throw ParameterCheckFailException("this message does not have binary response")
  }

  override fun getParams(): Map<String, Any> {
    val map: HashMap<String, Any> = HashMap()
    map["plant_id"] = plantId
    // plant_type is left out of the map when plantType is null, so the request then carries only
    // plant_id.
    if (plantType != null) {
      map["plant_type"] = plantType!!.value
    }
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
    if (other !is DeletePlantMessage) {
      return false
    }
    if (plantId != other.plantId) {
      return false
    }
    if (plantType != other.plantType) {
      return false
    }
    return true
  }

  override fun api(): String {
    return api
  }

  override fun methods(): Array<String> {
    return arrayOf("post")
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
    if (other == null || other !is DeletePlantMessage) {
      return false
    }
    if (this.plantId != other.plantId) {
      return false
    }
    if (this.plantType != other.plantType) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Starts from the class hash h and folds in each field as result*31+hash, with a null
    // plantType adding 0; for plantId 5 and no type the result is (h*31+5)*31.
    var result = javaClass.hashCode()
    result = result * 31 + plantId.hashCode()
    result = result * 31 + (plantType?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "DeletePlantMessage(plantId=$plantId, " + "plantType=$plantType)"
  }

  companion object {
    val api: String = "v3/garden/delete_plant"
  }
}
