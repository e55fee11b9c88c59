/*
 * Describes an authenticated POST to "v3/garden/harvest_plant" that carries a single plant id. Any
 * JSON response is accepted without reading its content; only the arrival time is recorded. Binary
 * responses are refused, and equality, request matching and hashing all depend only on plantId.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.File
import java.io.Serializable
import java.util.Date

import org.json.JSONObject

data class HarvestPlantMessage(
        var plantId: Long, // Plant ID to harvest
        
): APIBase(), APIDefinition, Serializable {
    companion object {
        val api: String
                get() = "v3/garden/harvest_plant"
    }

    

    /**
     * Reads nothing from obj, so any JSON body counts as success; the only effect is stamping
     * _response_at with the current time.
     */
    override fun updateWithJson(obj: JSONObject) {

        _response_at = Date()
    }


    /**
     * Always throws, which agrees with binaryResponse() returning false.
     */
    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    
    override fun getParams(): Map<String, Any?> {
        return hashMapOf<String, Any>().apply {
             
             // The single request parameter, sent under the snake_case key the endpoint expects.
             put("plant_id", plantId)
             
            
        }
    }

    override fun getFiles(): Map<String, File> {
        return hashMapOf<String, File>().apply {
            
        }
    }

    override fun api(): String = com.evberia.generatedAPI.kotlinAPI.garden.HarvestPlantMessage.api
    /**
     * Mixes the class hash with plantId, so two messages with the same id hash alike, as equals
     * requires.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode() * 31 + this.plantId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (other !is com.evberia.generatedAPI.kotlinAPI.garden.HarvestPlantMessage) {
            return false
        }

        return other.plantId == plantId;
    }

    /**
     * Matches equals exactly, because this message keeps no response fields that could make the
     * two differ.
     */
    override fun requestEquals(other: Any?): Boolean {
        other ?: return false
        if (other !is com.evberia.generatedAPI.kotlinAPI.garden.HarvestPlantMessage) {
            return false
        }

        return other.plantId == plantId;
    }

    override fun methods(): Array<String> = arrayOf("post")
    override fun mustAuth() = true
    override fun forceHttps() = true
    override fun needAuth() = true
    override fun binaryResponse() = false
}
