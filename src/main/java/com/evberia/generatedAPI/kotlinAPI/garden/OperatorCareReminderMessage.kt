/*
 * Builds an authenticated POST to "v3/garden/operator_care_reminder" that carries a list of plant
 * ids, a care reminder type and a date. getParams turns the type into its value and the date into
 * whole seconds. The response body is ignored apart from recording its arrival time. equals,
 * requestEquals and hashCode all use the same three properties, since no response fields exist.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIBase
import com.zaldanor.android.core.definition.APIDefinition
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType

import java.io.File
import java.io.Serializable
import java.util.Date

import org.json.JSONObject

data class OperatorCareReminderMessage(
        var plantIds: List<Long>, // operate plant ids
        var careReminderType: CareReminderType, // operate care reminder type
        var lastOperateDate: Date,
): APIBase(), APIDefinition, Serializable {
    companion object {
        val api: String
                get() = "v3/garden/operator_care_reminder"
    }

    

    /**
     * Does not inspect obj; it only records the response time.
     */
    override fun updateWithJson(obj: JSONObject) {

        _response_at = Date()
    }


    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    
    override fun getParams(): Map<String, Any?> {
        return hashMapOf<String, Any>().apply {
             
             // The list is put in as-is, so an empty list is still sent under "plant_ids".
             put("plant_ids", plantIds)
             
             put("care_reminder_type", careReminderType.value)
             
             // sent in seconds
             put("last_operate_date", lastOperateDate.time/1000)
             
            
        }
    }

    override fun getFiles(): Map<String, File> {
        return hashMapOf<String, File>().apply {
            
        }
    }

    override fun api(): String = com.evberia.generatedAPI.kotlinAPI.garden.OperatorCareReminderMessage.api
    /**
     * Date hashes and compares by milliseconds. Two messages whose dates differ only below one
     * second therefore count as different, even though getParams sends the same seconds value for
     * both.
     */
    override fun hashCode(): Int {
        var res = javaClass.hashCode()
        res = 31 * res + this.plantIds.hashCode()
        res = 31 * res + this.careReminderType.hashCode()
        res = 31 * res + this.lastOperateDate.hashCode()
        return res
    }

    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (other !is com.evberia.generatedAPI.kotlinAPI.garden.OperatorCareReminderMessage) {
            return false
        }

        if (!(other.plantIds == plantIds)) return false
        if (!(other.careReminderType == careReminderType)) return false
        if (!(other.lastOperateDate == lastOperateDate)) return false
        return true;
    }

    /**
     * Identical to equals, because every property of this message is a request parameter.
     */
    override fun requestEquals(other: Any?): Boolean {
        other ?: return false
        if (other !is com.evberia.generatedAPI.kotlinAPI.garden.OperatorCareReminderMessage) {
            return false
        }

        if (!(other.plantIds == plantIds)) return false
        if (!(other.careReminderType == careReminderType)) return false
        if (!(other.lastOperateDate == lastOperateDate)) return false
        return true;
    }

    override fun methods(): Array<String> = arrayOf("post")
    override fun mustAuth() = true
    override fun forceHttps() = true
    override fun needAuth() = true
    override fun binaryResponse() = false
}
