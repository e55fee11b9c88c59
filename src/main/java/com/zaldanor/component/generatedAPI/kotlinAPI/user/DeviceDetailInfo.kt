/*
 * Collects optional device details: five strings and a nested AndroidDeviceData, each under its
 * own snake_case key. The JSON constructor reads every key that is present and not null and leaves
 * the rest null, so a missing key never makes it throw. getJsonMap writes the strings as they are
 * and the nested model as its own map, with keepNull deciding whether absent fields become null
 * entries or are left out. equals, hashCode, clone and toString cover all six properties.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.user

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * DeviceDetailInfo model
 */
data class DeviceDetailInfo(private var unused: Int = 0) : APIModelBase<DeviceDetailInfo>(), Serializable, Cloneable {
    var appsFlyerId: String? = null
    var appVersion: String? = null
    var countryCode: String? = null
    var language: String? = null
    var deviceOs: String? = null
    var androidDeviceData: AndroidDeviceData? = null

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        appsFlyerId = if (obj.has("apps_flyer_id") && !obj.isNull("apps_flyer_id")) obj.getString("apps_flyer_id") else null
        appVersion = if (obj.has("app_version") && !obj.isNull("app_version")) obj.getString("app_version") else null
        countryCode = if (obj.has("country_code") && !obj.isNull("country_code")) obj.getString("country_code") else null
        language = if (obj.has("language") && !obj.isNull("language")) obj.getString("language") else null
        deviceOs = if (obj.has("device_os") && !obj.isNull("device_os")) obj.getString("device_os") else null
        // The nested value goes through objectOf, so an empty JSON array gives an
        // AndroidDeviceData with gaid null rather than a null property. Any other non-object value
        // throws ClassCastException.
        androidDeviceData = if (obj.has("android_device_data") && !obj.isNull("android_device_data")) AndroidDeviceData(objectOf(obj.get("android_device_data"))) else null
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        // With only appVersion set to "1.2", keepNull true gives six keys, five of them null,
        // while keepNull false gives just app_version.
        if (appsFlyerId != null) map["apps_flyer_id"] = appsFlyerId else if (keepNull) map["apps_flyer_id"] = null
        if (appVersion != null) map["app_version"] = appVersion else if (keepNull) map["app_version"] = null
        if (countryCode != null) map["country_code"] = countryCode else if (keepNull) map["country_code"] = null
        if (language != null) map["language"] = language else if (keepNull) map["language"] = null
        if (deviceOs != null) map["device_os"] = deviceOs else if (keepNull) map["device_os"] = null
        // The !! is needed because a mutable property can't be smart-cast after the null check.
        // The nested map uses the no-argument getJsonMap, so a null gaid is left out there even
        // when keepNull is true.
        if (androidDeviceData != null) map["android_device_data"] = androidDeviceData!!.getJsonMap() else if (keepNull) map["android_device_data"] = null
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is DeviceDetailInfo) return false
        // Nested models compare through AndroidDeviceData.equals, which looks only at gaid.
        return appsFlyerId == other.appsFlyerId && appVersion == other.appVersion && countryCode == other.countryCode && language == other.language && deviceOs == other.deviceOs && androidDeviceData == other.androidDeviceData
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order with factor 31, so the same strings placed in
        // different fields generally hash differently.
        var result = javaClass.hashCode()
        result = 31 * result + (appsFlyerId?.hashCode() ?: 0)
        result = 31 * result + (appVersion?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (deviceOs?.hashCode() ?: 0)
        result = 31 * result + (androidDeviceData?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        // A blank instance is filled by cloneTo after the base class copy.
        val model = DeviceDetailInfo()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as DeviceDetailInfo
        super.cloneTo(model)
        model.appsFlyerId = cloneField(appsFlyerId)
        model.appVersion = cloneField(appVersion)
        model.countryCode = cloneField(countryCode)
        model.language = cloneField(language)
        model.deviceOs = cloneField(deviceOs)
        model.androidDeviceData = cloneField(androidDeviceData)
    }

    override fun toString(): String = "DeviceDetailInfo(" + "appsFlyerId=$appsFlyerId" + ", " + "appVersion=$appVersion" + ", " + "countryCode=$countryCode" + ", " + "language=$language" + ", " + "deviceOs=$deviceOs" + ", " + "androidDeviceData=$androidDeviceData" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getDeviceDetailInfoJsonArrayMap(models: List<DeviceDetailInfo>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()

        // An empty JSON array stands in for an empty object.
        private fun objectOf(value: Any): JSONObject =
            if (value is JSONArray && value.length() == 0) JSONObject() else value as JSONObject
    }
}
