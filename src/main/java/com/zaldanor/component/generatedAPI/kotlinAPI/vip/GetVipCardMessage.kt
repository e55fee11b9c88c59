package com.zaldanor.component.generatedAPI.kotlinAPI.vip

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.File
import java.io.Serializable
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * The membership state of the signed-in user.
 * Request fields are constructor parameters; the body properties hold the response.
 */
data class GetVipCardMessage(
        private var unused: Int = 0
) : APIBase(), APIDefinition, Serializable {

    companion object {
        val api: String
            get() = "v1/vip/get_vip_card"

        // An empty JSON array stands in for an empty object.
        private fun objectOf(value: Any): JSONObject =
            if (value is JSONArray && value.length() == 0) JSONObject() else value as JSONObject
    }

    var vipInfo: VipInfo? = null

    override fun api(): String = GetVipCardMessage.api

    // Fields are read first and assigned only when every required one is there, so a failed parse
    // leaves the message as it was.
    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        if (!obj.has("vip_info") || obj.isNull("vip_info")) throw ParameterCheckFailException("vip_info is missing in api GetVipCard")
        val vipInfoValue = VipInfo(objectOf(obj.get("vip_info")))
        this.vipInfo = vipInfoValue
        _response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    // Null optional fields are left out, enums are sent as their codes.
    override fun getParams(): MutableMap<String, Any> {
        val params = HashMap<String, Any>()
        return params
    }

    override fun getFiles(): MutableMap<String, File> {
        val files = HashMap<String, File>()
        return files
    }

    override fun mustAuth(): Boolean = true

    override fun needAuth(): Boolean = true

    // The data class equals covers the request fields only.
    override fun requestEquals(other: Any?): Boolean = other is GetVipCardMessage && this == other

    override fun methods(): Array<String> = arrayOf("get")

    override fun forceHttps(): Boolean = true

    override fun binaryResponse(): Boolean = false
}
