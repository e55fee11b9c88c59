/*
 * Describes an authenticated POST request that updates one plant, optionally with a new image URL.
 * getParams always sends plant_id and adds image_url only when it is set, while getFiles attaches
 * nothing. A JSON reply only stamps _response_at, and a binary reply is rejected. equals, hashCode
 * and requestEquals all compare plantId and imageUrl.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.File
import java.io.Serializable
import java.util.Date
import org.json.JSONObject

data class UpdatePlantMessage(var plantId: Long, var imageUrl: String?) :
    APIBase(), APIDefinition, Serializable {
    public override fun mustAuth(): Boolean {
        return true
    }

    public override fun needAuth(): Boolean {
        return true
    }

    override fun api(): String {
        return Companion.api
    }

    companion object {
        val api: String
            get() = "v3/garden/update_plant"
    }

    override fun methods(): Array<String> {
        return arrayOf("post")
    }

    public override fun binaryResponse(): Boolean {
        return false
    }

    public override fun forceHttps(): Boolean {
        return true
    }

    override fun getParams(): Map<String, Any> {
        // When imageUrl is null, the image_url key is left out entirely rather than sent as null,
        // because the map only holds non-null values.
        val dict: MutableMap<String, Any> = HashMap()
        dict["plant_id"] = plantId
        if (imageUrl != null) {
            dict["image_url"] = imageUrl!!
        }
        return dict
    }

    override fun getFiles(): Map<String, File?> {
        val dict: MutableMap<String, File?> = HashMap()
        return dict
    }

    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        // obj is ignored; the call only records the current time.
        _response_at = Date()
    }

    @Throws(Exception::class)
    public override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    override fun equals(other: Any?): Boolean {
        if (other is UpdatePlantMessage) {
            if (plantId != other.plantId) {
                return false
            }
            if (imageUrl != other.imageUrl) {
                return false
            }
            return true
        }
        return false
    }

    // includes the class hash, unlike the generated data class hash
    override fun hashCode(): Int {
        // A null imageUrl contributes 0, so plantId 5 with no URL hashes to (classHash*31 + 5)*31.
        return (javaClass.hashCode() * 31 + plantId.hashCode()) * 31 + (imageUrl?.hashCode() ?: 0)
    }

    /**
     * A null other returns false before the type check. Two messages with the same plantId and
     * both URLs null count as equal here, as they do in equals.
     */
    override fun requestEquals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is UpdatePlantMessage) {
            return false
        }
        if (plantId != other.plantId) {
            return false
        }
        if (imageUrl != other.imageUrl) {
            return false
        }
        return true
    }
}
