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
 * Start of a session: a guest login (or none) and the device; answers the user and an access token.
 * Request fields are constructor parameters; the body properties hold the response.
 */
data class InitialiseMessage(
        var loginInfo: LoginInfo?,
        var deviceInfo: DeviceInfo
) : APIBase(), APIDefinition, Serializable {

    companion object {
        val api: String
            get() = "v1/user/initialise"

        // An empty JSON array stands in for an empty object.
        private fun objectOf(value: Any): JSONObject =
            if (value is JSONArray && value.length() == 0) JSONObject() else value as JSONObject
    }

    var accessToken: String? = null
    var user: Map<String, Any>? = null

    override fun api(): String = InitialiseMessage.api

    // Fields are read first and assigned only when every required one is there, so a failed parse
    // leaves the message as it was.
    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        if (!obj.has("access_token") || obj.isNull("access_token")) throw ParameterCheckFailException("access_token is missing in api Initialise")
        val accessTokenValue = obj.getString("access_token")
        val userValue = if (obj.has("user") && !obj.isNull("user")) jsonObjectToMap(objectOf(obj.get("user"))) else null
        this.accessToken = accessTokenValue
        this.user = userValue
        _response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    // Null optional fields are left out, enums are sent as their codes.
    override fun getParams(): MutableMap<String, Any> {
        val params = HashMap<String, Any>()
        loginInfo?.let { params["login_info"] = it.getJsonMap() }
        params["device_info"] = deviceInfo.getJsonMap()
        return params
    }

    override fun getFiles(): MutableMap<String, File> {
        val files = HashMap<String, File>()
        return files
    }

    override fun mustAuth(): Boolean = false

    override fun needAuth(): Boolean = false

    // The data class equals covers the request fields only.
    override fun requestEquals(other: Any?): Boolean = other is InitialiseMessage && this == other

    override fun methods(): Array<String> = arrayOf("post")

    override fun forceHttps(): Boolean = true

    override fun binaryResponse(): Boolean = false
}
