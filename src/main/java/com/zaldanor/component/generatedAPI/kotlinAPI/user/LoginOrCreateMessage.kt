package com.zaldanor.component.generatedAPI.kotlinAPI.user

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.File
import java.io.Serializable
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * Signs in (or creates) the account of a login, e.g. Google.
 * Request fields are constructor parameters; the body properties hold the response.
 */
data class LoginOrCreateMessage(
        var loginInfo: LoginInfo,
        var deviceInfo: DeviceInfo?
) : APIBase(), APIDefinition, Serializable {

    companion object {
        val api: String
            get() = "v1/user/login_or_create"

        // An empty JSON array stands in for an empty object.
        private fun objectOf(value: Any): JSONObject =
            if (value is JSONArray && value.length() == 0) JSONObject() else value as JSONObject
    }

    var accessToken: String? = null
    var user: Map<String, Any>? = null
    var userAdditionalData: Map<String, Any>? = null

    override fun api(): String = LoginOrCreateMessage.api

    // Fields are read first and assigned only when every required one is there, so a failed parse
    // leaves the message as it was.
    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        if (!obj.has("access_token") || obj.isNull("access_token")) throw ParameterCheckFailException("access_token is missing in api LoginOrCreate")
        val accessTokenValue = obj.getString("access_token")
        val userValue = if (obj.has("user") && !obj.isNull("user")) jsonObjectToMap(objectOf(obj.get("user"))) else null
        val userAdditionalDataValue = if (obj.has("user_additional_data") && !obj.isNull("user_additional_data")) jsonObjectToMap(objectOf(obj.get("user_additional_data"))) else null
        this.accessToken = accessTokenValue
        this.user = userValue
        this.userAdditionalData = userAdditionalDataValue
        _response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    // Null optional fields are left out, enums are sent as their codes.
    override fun getParams(): MutableMap<String, Any> {
        val params = HashMap<String, Any>()
        params["login_info"] = loginInfo.getJsonMap()
        deviceInfo?.let { params["device_info"] = it.getJsonMap() }
        return params
    }

    override fun getFiles(): MutableMap<String, File> {
        val files = HashMap<String, File>()
        return files
    }

    override fun mustAuth(): Boolean = false

    override fun needAuth(): Boolean = true

    // The data class equals covers the request fields only.
    override fun requestEquals(other: Any?): Boolean = other is LoginOrCreateMessage && this == other

    override fun methods(): Array<String> = arrayOf("post")

    override fun forceHttps(): Boolean = true

    override fun binaryResponse(): Boolean = false
}
