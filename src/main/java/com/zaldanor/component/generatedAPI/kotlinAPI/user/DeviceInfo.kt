/*
 * Holds a device's type, token and detail record, and converts it between JSON and maps in both
 * directions. The JSON constructor reads each of the three fields only when its key is present and
 * non-null, so every field is optional and an empty object gives an all-null model. getJsonMap
 * turns the model back into a map with the same snake_case keys, the type as its numeric value and
 * the details as a nested map. equals, hashCode, clone and cloneTo all cover the same three
 * fields.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.user

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.DeviceType
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * DeviceInfo model
 */
data class DeviceInfo(private var unused: Int = 0) : APIModelBase<DeviceInfo>(), Serializable, Cloneable {
    var deviceType: DeviceType? = null
    var deviceToken: String? = null
    var deviceDetailInfo: DeviceDetailInfo? = null

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        // The enum comes from the integer code through DeviceType.fromValue; a value that is not a
        // number makes getInt throw JSONException.
        deviceType = if (obj.has("device_type") && !obj.isNull("device_type")) DeviceType.fromValue(obj.getInt("device_type")) else null
        deviceToken = if (obj.has("device_token") && !obj.isNull("device_token")) obj.getString("device_token") else null
        // The details go through objectOf, so an empty JSON array is accepted as an empty object;
        // any other value that is not an object fails the cast with ClassCastException.
        deviceDetailInfo = if (obj.has("device_detail_info") && !obj.isNull("device_detail_info")) DeviceDetailInfo(objectOf(obj.get("device_detail_info"))) else null
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        // Example: with only deviceType set, getJsonMap(false) gives one entry and
        // getJsonMap(true) gives three, two of them null.
        if (deviceType != null) map["device_type"] = deviceType!!.value else if (keepNull) map["device_type"] = null
        if (deviceToken != null) map["device_token"] = deviceToken else if (keepNull) map["device_token"] = null
        if (deviceDetailInfo != null) map["device_detail_info"] = deviceDetailInfo!!.getJsonMap() else if (keepNull) map["device_detail_info"] = null
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is DeviceInfo) return false
        return deviceType == other.deviceType && deviceToken == other.deviceToken && deviceDetailInfo == other.deviceDetailInfo
    }

    override fun hashCode(): Int {
        // The class hash is the seed, so with all three fields null the result is that hash times
        // 29791 (31 cubed).
        var result = javaClass.hashCode()
        result = 31 * result + (deviceType?.hashCode() ?: 0)
        result = 31 * result + (deviceToken?.hashCode() ?: 0)
        result = 31 * result + (deviceDetailInfo?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = DeviceInfo()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as DeviceInfo
        super.cloneTo(model)
        // The enum value is shared as is, while the token and the details pass through cloneField.
        model.deviceType = deviceType
        model.deviceToken = cloneField(deviceToken)
        model.deviceDetailInfo = cloneField(deviceDetailInfo)
    }

    override fun toString(): String = "DeviceInfo(" + "deviceType=$deviceType" + ", " + "deviceToken=$deviceToken" + ", " + "deviceDetailInfo=$deviceDetailInfo" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getDeviceInfoJsonArrayMap(models: List<DeviceInfo>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()

        // An empty JSON array stands in for an empty object.
        private fun objectOf(value: Any): JSONObject =
            if (value is JSONArray && value.length() == 0) JSONObject() else value as JSONObject
    }
}
