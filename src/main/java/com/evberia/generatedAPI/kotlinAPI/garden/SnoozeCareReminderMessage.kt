/*
 * Describes one authenticated POST request that snoozes a care reminder of a given type for one
 * plant until a date, in the form the APIDefinition layer reads: endpoint, flags and parameters.
 * getParams flattens the three properties into a map, and getFiles supplies no uploads. A JSON
 * reply only stamps _response_at, and a binary reply is rejected. equals, hashCode and
 * requestEquals all compare the same three properties.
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

data class SnoozeCareReminderMessage(
    var plantId: Long,
    var careReminderType: CareReminderType,
    var snoozeDate: Date
) :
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
            get() = "v3/garden/snooze_care_reminder"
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
        // A new map is built on each call, so property changes show up in the next one. Integer
        // division drops the milliseconds from snooze_date: 1,700,000,000,999 ms becomes
        // 1,700,000,000. Two messages whose dates differ by less than a second therefore send
        // identical params, yet equals still treats them as different.
        val dict: MutableMap<String, Any> = HashMap()
        dict["plant_id"] = plantId
        // Sends the enum's value property, so the wire form follows that property and not the
        // constant name.
        dict["care_reminder_type"] = careReminderType.value
        // sent as seconds since the epoch
        dict["snooze_date"] = snoozeDate.getTime() / 1000
        return dict
    }

    override fun getFiles(): Map<String, File?> {
        val dict: MutableMap<String, File?> = HashMap()
        return dict
    }

    @Throws(Exception::class)
    override fun updateWithJson(obj: JSONObject) {
        // The reply body in obj is never read; only the handling time is kept.
        _response_at = Date()
    }

    @Throws(Exception::class)
    public override fun updateWithBinary(response: ByteArray) {
        throw ParameterCheckFailException("this message does not have binary response")
    }

    override fun equals(other: Any?): Boolean {
        if (other is SnoozeCareReminderMessage) {
            if (plantId != other.plantId) {
                return false
            }
            if (careReminderType != other.careReminderType) {
                return false
            }
            if (snoozeDate != other.snoozeDate) {
                return false
            }
            return true
        }
        return false
    }

    // includes the class hash, unlike the generated data class hash
    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next property. Because a data class is
        // final, equal messages share javaClass, so this hash stays consistent with equals.
        return ((javaClass.hashCode() * 31 + plantId.hashCode()) * 31 + careReminderType.hashCode()) * 31 +
            snoozeDate.hashCode()
    }

    override fun requestEquals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is SnoozeCareReminderMessage) {
            return false
        }
        if (plantId != other.plantId) {
            return false
        }
        if (careReminderType != other.careReminderType) {
            return false
        }
        if (snoozeDate != other.snoozeDate) {
            return false
        }
        return true
    }
}
