/*
 * Describes a request to the tracking-list path that sends one string, data, as its only
 * parameter, with no files. The overrides declare the path, the POST method, no authentication,
 * forced HTTPS and a non-binary response. Equality and requestEquals both compare only data.
 */
package com.zaldanor.datareceiver.generatedAPI.kotlinAPI.datareceiver

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.File
import java.io.Serializable
import java.util.Date

import org.json.JSONObject

//auto generated, please don't change this file

data class TrackingListMessage (protected var data: String) : APIBase(), APIDefinition, Serializable {
    override fun updateWithJson(obj: JSONObject) {
        // The JSON body is ignored; only _response_at is set to the current time.
        _response_at = Date()
    }


    override fun updateWithBinary(response: ByteArray) {
        // Always throws, since binaryResponse reports false for this message.
        throw ParameterCheckFailException("this message does not have binary response")
    }


    override fun getParams(): MutableMap<String, Any>
        {
            val paramMap: MutableMap<String, Any> = HashMap()
            // A fresh map is built on each call, keyed by the parameter name.
            paramMap.put("data", data)
            return paramMap
        }

    override fun getFiles(): MutableMap<String, File> =
        HashMap()


    override fun requestEquals(other: Any?): Boolean {
        if (other == null)
            return false

        if (other !is TrackingListMessage) return false
        return this.data == other.data
    }

    companion object {
        /**
         * Shared path, returned by api for every instance.
         */
        val api: String = "v1/datareceiver/tracking_list"
    }

    override fun api(): String {
        return api
    }

    override fun methods(): Array<String> {
        return arrayOf("post")
    }

    override fun needAuth(): Boolean {
        return false
    }

    override fun mustAuth(): Boolean {
        return false
    }

    override fun forceHttps(): Boolean {
        return true
    }

    override fun binaryResponse(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is TrackingListMessage) return false
        return this.data == other.data
    }

    // mixes the class hash into the field hash
    override fun hashCode(): Int {
        // Equal data values yield equal hashes, keeping hashCode consistent with equals.
        return javaClass.hashCode() * 31 + data.hashCode()
    }
}
