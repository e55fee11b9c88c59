/*
 * Describes one authenticated GET call to the care guide explore endpoint and holds its parsed
 * reply. The caller sets languageCode, page and an optional exploreCategory, and getParams turns
 * them into request parameters. Once the response arrives, updateWithJson fills
 * careGuideExploreList and stamps _response_at. requestEquals compares only the three request
 * fields, while equals and hashCode also include the parsed list. Two messages with the same
 * parameters can therefore match as requests yet be unequal once their responses differ.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import com.evberia.generatedAPI.kotlinAPI.enums.ExploreCategory

import java.io.File
import java.io.Serializable
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

data class GetCareGuideExploreMessage (
  var languageCode: LanguageCode,
  var page: Int,
  var exploreCategory: ExploreCategory?
) : APIBase(), APIDefinition, Serializable  {

  override fun updateWithJson(obj: JSONObject) {
    // A missing key and an explicit JSON null both leave the list null rather than empty, so
    // callers can tell an absent list from an empty one.
    if (obj.has("care_guide_explore_list") && !obj.isNull("care_guide_explore_list")) { 
      val arrayJSON = obj.getJSONArray("care_guide_explore_list")
      var arrayObj : MutableList<CareGuideExplore> = ArrayList()
      // The new list is assigned before it is filled, so each call replaces any earlier result,
      // and a failing cast below leaves the field holding only the elements added so far.
      careGuideExploreList = arrayObj
      for(i in 0..arrayJSON.length()-1) { 
        var subObj = arrayJSON[i];
        // an empty array is read as an empty object
        if (subObj is JSONArray && subObj.length() == 0) {
          subObj = JSONObject()
        }
        // An element that is neither an object nor an empty array makes this cast throw, which
        // stops the parse before _response_at is set.
        arrayObj.add(CareGuideExplore(subObj as JSONObject))
      }
    } else {
      careGuideExploreList = null
    }
    _response_at = Date()
  }

  override fun updateWithBinary(response: ByteArray){
    throw ParameterCheckFailException("this message does not have binary response")
  }

  var careGuideExploreList: List<CareGuideExplore>? = null

  override fun getParams(): kotlin.collections.Map<String, Any> {
    val params = HashMap<String, Any>()
    params["language_code"] = languageCode.value
    params["page"] = page
    // A null category leaves the key out of the map rather than sending a null value.
    exploreCategory?.let{ params["explore_category"] = it.value }
    return params
  }

  override fun getFiles(): kotlin.collections.Map<String, File> {
    val files = HashMap<String, File>()
    return files
  }

  override fun requestEquals(other: Any?): Boolean {
    if (other == null) {
      return false
    }
    if (other !is GetCareGuideExploreMessage) {
      return false
    }
    if (languageCode != other.languageCode) {
      return false
    }
    if (page != other.page) {
      return false
    }
    if (exploreCategory != other.exploreCategory) {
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
    if (other == null || other !is GetCareGuideExploreMessage) {
      return false
    }
    if (languageCode != other.languageCode) {
      return false
    }
    if (page != other.page) {
      return false
    }
    if (exploreCategory != other.exploreCategory) {
      return false
    }
    if (careGuideExploreList != other.careGuideExploreList) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Each field is folded in with the multiply-by-31 step, and a null field adds 0, so a null
    // category and a null list change the result only through the shifts.
    var result = javaClass.hashCode()
    result = 31 * result + languageCode.hashCode()
    result = 31 * result + page.hashCode()
    result = 31 * result + (exploreCategory?.hashCode() ?: 0)
    result = 31 * result + (careGuideExploreList?.hashCode() ?: 0)
    return result
  }

  companion object {
    val api = "v3/careguide/get_care_guide_explore"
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
