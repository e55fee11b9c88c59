/*
 * Describes one authenticated GET request to the homepage index-list-names endpoint and holds its
 * parsed reply. The two constructor values become the request parameters through getParams.
 * updateWithJson fills three nullable response fields from a JSON object and then stamps
 * _response_at. requestEquals matches on the request inputs alone, while equals and hashCode also
 * take in the parsed response fields.
 */
package com.evberia.generatedAPI.kotlinAPI.home

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LanguageCode
import java.io.File
import java.io.Serializable
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

data class GetHomepageIndexListNamesMessage(
	var languageCode: LanguageCode,
	var countryCode: String,
) : APIBase(), APIDefinition, Serializable {

	/**
	 * These stay null until updateWithJson runs, and every parse overwrites all three.
	 */
	var firstName: String? = null
	var recommendationList: List<String>? = null
	var popularEdiblePlants: List<String>? = null
	override fun updateWithJson(obj: JSONObject) {
		if (obj.has("first_name") && !obj.isNull("first_name")) {
			firstName = obj.getString("first_name")
		} else {
			firstName = null
		}

		// A missing key and an explicit JSON null both leave the list null, while an empty array
		// gives an empty list.
		if (obj.has("recommendation_list") && !obj.isNull("recommendation_list")) {
			val array = obj.getJSONArray("recommendation_list")
			recommendationList = ArrayList()
			// With length 0 the range 0..-1 is empty, so no items are read.
			for (n in 0..array.length() - 1) {
				val item = array.getString(n)
				(recommendationList as ArrayList<String>).add(item)
			}
		} else {
			recommendationList = null
		}

		if (obj.has("popular_edible_plants") && !obj.isNull("popular_edible_plants")) {
			val array = obj.getJSONArray("popular_edible_plants")
			popularEdiblePlants = ArrayList()
			for (n in 0..array.length() - 1) {
				val item = array.getString(n)
				(popularEdiblePlants as ArrayList<String>).add(item)
			}
		} else {
			popularEdiblePlants = null
		}

		// The timestamp is set only after all three fields have been assigned.
		_response_at = Date()
	}

	override fun updateWithBinary(response: ByteArray) {
		// Always throws, which matches binaryResponse returning false.
		throw ParameterCheckFailException("this message does not have binary response")
	}

	override fun getParams(): Map<String, Any> {
		val params = HashMap<String, Any>()
		// The enum goes out as its getValue() result, not as the enum object.
		params["language_code"] = this.languageCode.getValue()
		params["country_code"] = this.countryCode
		return params
	}

	override fun getFiles(): Map<String, File> {
		return HashMap()
	}

	/**
	 * Two messages with different parsed responses still match here if their language and country
	 * codes match.
	 */
	override fun requestEquals(other: Any?): Boolean {
		if (other !is GetHomepageIndexListNamesMessage)
			return false
		if (!(languageCode == other.languageCode)) {
			return false
		}
		if (countryCode != other.countryCode) {
			return false
		}
		return true
	}

	override fun api(): String {
		return GetHomepageIndexListNamesMessage.api
	}

	override fun methods(): Array<String> {
		return arrayOf("get")
	}

	override fun equals(other: Any?): Boolean {
		if (other !is GetHomepageIndexListNamesMessage)
			return false
		if (!(languageCode == other.languageCode)) {
			return false
		}
		if (countryCode != other.countryCode) {
			return false
		}
		if (firstName != other.firstName) {
			return false
		}
		if (recommendationList != other.recommendationList) {
			return false
		}
		if (popularEdiblePlants != other.popularEdiblePlants) {
			return false
		}
		return true
	}

	/**
	 * Starts from the class hash and folds in each field times 31, with null adding 0. A new parse
	 * can therefore change the hash of the same object.
	 */
	override fun hashCode(): Int {
		var hash = this::class.java.hashCode()
		hash = hash * 31 + languageCode.hashCode()
		hash = hash * 31 + countryCode.hashCode()
		hash = hash * 31 + (firstName?.hashCode() ?: 0)
		hash = hash * 31 + (recommendationList?.hashCode() ?: 0)
		hash = hash * 31 + (popularEdiblePlants?.hashCode() ?: 0)
		return hash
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

	override fun toString(): String {
		// Only the request inputs are printed, not the response fields.
		return "GetHomepageIndexListNamesMessage(languageCode=" + languageCode + ", countryCode=" + countryCode + ")"
	}

	companion object {

		val api: String
			get() {
				return "v3/home/get_homepage_index_list_names"
			}
	}
}
