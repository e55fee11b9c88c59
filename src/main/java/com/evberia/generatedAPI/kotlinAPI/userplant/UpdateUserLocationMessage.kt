package com.evberia.generatedAPI.kotlinAPI.userplant

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.File
import java.io.Serializable
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * The user's location, used for the plants' care and weather.
 * Request fields are constructor parameters; the body properties hold the response.
 */
data class UpdateUserLocationMessage(
        var location: Location
) : APIBase(), APIDefinition, Serializable {

    companion object {
        val api: String
            get() = "v3/userplant/update_user_location"
    }

    override fun api(): String = UpdateUserLocationMessage.api

    // Fields are read first and assigned only when every required one is there, so a failed parse
    // leaves the message as it was.
    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        _response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    // Null optional fields are left out, enums are sent as their codes.
    override fun getParams(): MutableMap<String, Any> {
        val params = HashMap<String, Any>()
        params["location"] = location.getJsonMap()
        return params
    }

    override fun getFiles(): MutableMap<String, File> {
        val files = HashMap<String, File>()
        return files
    }

    override fun mustAuth(): Boolean = true

    override fun needAuth(): Boolean = true

    // The data class equals covers the request fields only.
    override fun requestEquals(other: Any?): Boolean = other is UpdateUserLocationMessage && this == other

    override fun methods(): Array<String> = arrayOf("post")

    override fun forceHttps(): Boolean = true

    override fun binaryResponse(): Boolean = false
}
