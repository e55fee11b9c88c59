/*
 * Describes one authenticated GET call to the plants-in-season endpoint and holds its parsed
 * reply. getParams always sends languageCode, countryCode and page, and adds location, pageSize,
 * month and plantInSeasonFilter only when they are set. updateWithJson reads the simple_cms_items
 * array and the is_valid integer, then stamps _response_at. requestEquals compares only the seven
 * request fields, whereas equals and hashCode also include simpleCmsItems and isValid.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.SimpleCmsItem
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import com.evberia.generatedAPI.kotlinAPI.enums.Month
import com.evberia.generatedAPI.kotlinAPI.enums.PlantInSeasonFilter

import java.io.File
import java.io.Serializable
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

data class GetPlantsInSeasonMessage (
  var languageCode: LanguageCode,
  var countryCode: String,
  var location: Location?,
  var page: Int,
  var pageSize: Int?,
  var month: Month?,
  var plantInSeasonFilter: PlantInSeasonFilter?
) : APIBase(), APIDefinition, Serializable  {

  override fun updateWithJson(obj: JSONObject) {
    // A missing or null key gives a null list rather than an empty one.
    if (obj.has("simple_cms_items") && !obj.isNull("simple_cms_items")) { 
      val arrayJSON = obj.getJSONArray("simple_cms_items")
      var arrayObj : MutableList<SimpleCmsItem> = ArrayList()
      // The list is assigned before it is filled, so a failing cast below leaves a partly filled
      // list, with isValid and _response_at still holding their previous values.
      simpleCmsItems = arrayObj
      for(i in 0..arrayJSON.length()-1) { 
        var subObj = arrayJSON[i];
        // an empty array is read as an empty object
        if (subObj is JSONArray && subObj.length() == 0) {
          subObj = JSONObject()
        }
        // Elements other than objects or empty arrays throw here, which aborts the rest of the
        // parse.
        arrayObj.add(SimpleCmsItem(subObj as JSONObject))
      }
    } else {
      simpleCmsItems = null
    }
    if (obj.has("is_valid") && !obj.isNull("is_valid")) {
      // A value that cannot be read as an int throws JSONException.
      isValid = obj.getInt("is_valid")
    } else {
      // As with the list, a missing key and a null both map to null, which keeps "no flag"
      // distinct from 0.
      isValid = null
    }
    _response_at = Date()
  }

  override fun updateWithBinary(response: ByteArray){
    throw ParameterCheckFailException("this message does not have binary response")
  }

  var simpleCmsItems: List<SimpleCmsItem>? = null
  var isValid: Int? = null

  override fun getParams(): kotlin.collections.Map<String, Any> {
    val params = HashMap<String, Any>()
    params["language_code"] = languageCode.value
    params["country_code"] = countryCode
    // location is sent through its jsonMap property rather than as the object itself.
    location?.let{ params["location"] = it.jsonMap }
    params["page"] = page
    // Optional values are added only when non-null. For example, with location set and pageSize,
    // month and the filter all null, the map holds four keys: language_code, country_code,
    // location and page.
    pageSize?.let{ params["page_size"] = it }
    month?.let{ params["month"] = it.value }
    plantInSeasonFilter?.let{ params["plant_in_season_filter"] = it.value }
    return params
  }

  override fun getFiles(): kotlin.collections.Map<String, File> {
    val files = HashMap<String, File>()
    return files
  }

  /**
   * Response fields are ignored here, so this checks only whether two messages would send the same
   * request.
   */
  override fun requestEquals(other: Any?): Boolean {
    if (other == null) {
      return false
    }
    if (other !is GetPlantsInSeasonMessage) {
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
    if (page != other.page) {
      return false
    }
    if (pageSize != other.pageSize) {
      return false
    }
    if (month != other.month) {
      return false
    }
    if (plantInSeasonFilter != other.plantInSeasonFilter) {
      return false
    }
    return true
  }

  override fun api(): String {
    return Companion.api
  }

  override fun methods(): Array<out String> {
    return arrayOf("get")
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other !is GetPlantsInSeasonMessage) {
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
    if (page != other.page) {
      return false
    }
    if (pageSize != other.pageSize) {
      return false
    }
    if (month != other.month) {
      return false
    }
    if (plantInSeasonFilter != other.plantInSeasonFilter) {
      return false
    }
    if (simpleCmsItems != other.simpleCmsItems) {
      return false
    }
    if (isValid != other.isValid) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + languageCode.hashCode()
    result = 31 * result + countryCode.hashCode()
    result = 31 * result + (location?.hashCode() ?: 0)
    result = 31 * result + page.hashCode()
    result = 31 * result + (pageSize?.hashCode() ?: 0)
    result = 31 * result + (month?.hashCode() ?: 0)
    result = 31 * result + (plantInSeasonFilter?.hashCode() ?: 0)
    result = 31 * result + (simpleCmsItems?.hashCode() ?: 0)
    result = 31 * result + (isValid?.hashCode() ?: 0)
    return result
  }

  companion object {
    val api = "v3/careguide/get_plants_in_season"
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

}
