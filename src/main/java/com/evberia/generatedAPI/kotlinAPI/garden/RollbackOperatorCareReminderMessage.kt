/*
 * Describes one POST request to the v3/garden/rollback_operator_care_reminder path, carrying a
 * plant id and a care reminder type. getParams supplies plant_id and the enum's value as
 * care_reminder_type, and getFiles supplies no files. A JSON reply only stamps the response time,
 * and a binary reply is rejected with ParameterCheckFailException.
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

data class RollbackOperatorCareReminderMessage(

    var plantId: Long,
    var careReminderType: CareReminderType
) : APIBase(), APIDefinition, Serializable {
    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        // The reply body is not read; only the moment of handling is stored in _response_at.
        _response_at = Date()

    }

    @Throws(Exception::class)
    override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    override fun getParams(): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        params["plant_id"] = this.plantId
        // The enum's value, not its name, is what gets sent.
        params["care_reminder_type"] = this.careReminderType.value

        return params
    }

    override fun getFiles(): Map<String, File> {
        val params = HashMap<String, File>()

        return params
    }

    /**
     * Requests count as equal when plant id and reminder type both match, the same test that
     * equals applies.
     */
    override fun requestEquals(o: Any?): Boolean {
        if (o == null) return false
        if (!(o is RollbackOperatorCareReminderMessage)) return false
        val other = o
        if (this.plantId != other.plantId) return false
        if (this.careReminderType != other.careReminderType) return false

        return true
    }

    override fun api(): String {
        return RollbackOperatorCareReminderMessage.api
    }

    override fun methods(): Array<String> {
        return arrayOf("post")
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (!(other is RollbackOperatorCareReminderMessage)) return false
        if (this.plantId != other.plantId) return false
        if (this.careReminderType != other.careReminderType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this::class.java.hashCode()
        result = result * 31 + this.plantId.hashCode()
        result = result * 31 + this.careReminderType.hashCode()

        return result
    }

    /**
     * This and the next three overrides return fixed flags: false for binaryResponse, and true for
     * forceHttps, mustAuth and needAuth.
     */
    override fun binaryResponse(): Boolean {
        return false
    }

    override fun forceHttps(): Boolean {
        return true
    }

    override fun mustAuth(): Boolean {
        return true
    }

    override fun needAuth(): Boolean {
        return true
    }

    companion object {
        /**
         * A getter returning a constant string, which api() returns for every instance.
         */
        val api: String
            get() = "v3/garden/rollback_operator_care_reminder"
    }
}
