/*
 * Describes a request with no parameters and no files, sent by POST to the path in api and marked
 * to require auth and HTTPS. The reply body is not read: updateWithJson only stamps _response_at
 * with the current time. updateWithBinary always throws, and binaryResponse returns false.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.user

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.File
import java.io.Serializable
import java.util.Date
import org.json.JSONObject

/**
 * Deletes the signed-in user's account and all of its data on the server.
 * No request fields; the answer has no body.
 */
class DeleteAccountMessage : APIBase(), APIDefinition, Serializable {

    companion object {
        val api: String
            get() = "v1/user/delete_account"
    }

    override fun api(): String = DeleteAccountMessage.api

    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        // Any JSON object, even an empty one, is accepted; nothing in it is checked.
        _response_at = Date()
    }

    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    override fun getParams(): MutableMap<String, Any> {
        // Each call builds a fresh map, so a caller may add to it without affecting later
        // requests.
        val params = HashMap<String, Any>()
        return params
    }

    override fun getFiles(): MutableMap<String, File> {
        val files = HashMap<String, File>()
        return files
    }

    override fun mustAuth(): Boolean = true

    override fun needAuth(): Boolean = true

    // The request has no fields.
    override fun requestEquals(other: Any?): Boolean = other is DeleteAccountMessage

    override fun methods(): Array<String> = arrayOf("post")

    override fun forceHttps(): Boolean = true

    override fun binaryResponse(): Boolean = false
}
