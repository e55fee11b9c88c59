/*
 * Builds the authenticated GET request to v3/garden/find_user_plant_reminders for a language and
 * country, and collects the reply's plant_reminders array into a list of PlantReminder. getParams
 * sends the language as its value and the country code as given. updateWithJson then fills
 * plantReminders, which stays null until a reply arrives. Unlike the messages that expect a single
 * object, a missing list is not an error here. equals and hashCode cover the reminders too, while
 * requestEquals and toString use only the two request fields.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

data class FindUserPlantRemindersMessage(
    var languageCode: LanguageCode,
    var countryCode: String
) : APIBase(), APIDefinition, Serializable {
  /**
   * Null before any reply and when the reply lacks plant_reminders or sets it to JSON null; an
   * empty array in the reply gives an empty list instead.
   */
  var plantReminders: MutableList<PlantReminder>? = null

  override fun updateWithJson(obj: JSONObject) {
    if (obj.has("plant_reminders") && !obj.isNull("plant_reminders")) {
      val array: JSONArray = obj.getJSONArray("plant_reminders")
      // A fresh list replaces any earlier one, so a second reply does not append to the first.
      plantReminders = ArrayList()
      for (i in 0 until array.length()) {
        var oriObj: Any = array.get(i)
        // An empty array element is read as an empty object, so for [[], {...}] the list gets two
        // reminders, the first built from {}; a non-empty nested array fails the cast.
        if (oriObj is JSONArray && (oriObj as JSONArray).length() == 0) {
          oriObj = JSONObject()
        }
        val plant_remindersObj = oriObj as JSONObject
        val reminder = PlantReminder(plant_remindersObj)
        plantReminders!!.add(reminder)
      }
    } else {
      // Clears any list left from an earlier reply rather than keeping it.
      plantReminders = null
    }
    this._response_at = Date()
  }

  override fun updateWithBinary(response: ByteArray) {
    throw ParameterCheckFailException("this message does not have binary response")
  }

  override fun getParams(): Map<String, Any> {
    val map: HashMap<String, Any> = HashMap()
    map["language_code"] = languageCode.value
    map["country_code"] = countryCode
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
    if (other !is FindUserPlantRemindersMessage) {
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
    if (other == null || other !is FindUserPlantRemindersMessage) {
      return false
    }
    if (this.languageCode != other.languageCode) {
      return false
    }
    if (this.countryCode != other.countryCode) {
      return false
    }
    if (this.plantReminders != other.plantReminders) {
      return false
    }
    return true
  }

  override fun toString(): String {
    return "FindUserPlantRemindersMessage(languageCode=$languageCode, " +
        "countryCode=$countryCode)"
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = result * 31 + languageCode.hashCode()
    result = result * 31 + countryCode.hashCode()
    // A null list adds 0 while an empty list adds 1, its List hash, so the two cases hash apart.
    result = result * 31 + (plantReminders?.hashCode() ?: 0)
    return result
  }

  companion object {
    val api: String = "v3/garden/find_user_plant_reminders"
  }
}
