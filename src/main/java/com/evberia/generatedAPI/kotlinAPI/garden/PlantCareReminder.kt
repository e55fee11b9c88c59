/*
 * Holds one plant care reminder read from a JSON object and writes it back as a map with the same
 * snake_case keys. The JSONObject constructor requires the type, frequency and last-operate
 * timestamp, and throws ParameterCheckFailException when any of them is absent or JSON null; the
 * four other dates may be missing and become null. Timestamps are whole seconds in JSON and
 * milliseconds inside Date. equals, hashCode and cloneTo cover the same seven fields, and clone
 * builds a blank instance that cloneTo then fills.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import java.io.Serializable
import java.util.Date
import org.json.JSONObject

data class PlantCareReminder(
    private var unused: Int = 0
) : APIModelBase<PlantCareReminder>(), Serializable, Cloneable {
    /**
     * The no-arg constructor used by clone leaves this and lastOperateDate unset, so getJsonMap,
     * equals and hashCode throw UninitializedPropertyAccessException if called before both are
     * assigned.
     */
    lateinit var careReminderType: CareReminderType

    var reminderFrequency = 0

    lateinit var lastOperateDate: Date

    var lastPushDate: Date? = null

    var nextPushDate: Date? = null

    var snoozeDate: Date? = null

    var createdAt: Date? = null

    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        if (obj.has("care_reminder_type") && !obj.isNull("care_reminder_type"))
            careReminderType = CareReminderType.fromValue(obj.getInt("care_reminder_type"))
        else
            throw ParameterCheckFailException("careReminderType is missing in model PlantCareReminder")

        if (obj.has("reminder_frequency") && !obj.isNull("reminder_frequency"))
            reminderFrequency = obj.getInt("reminder_frequency")
        else
            throw ParameterCheckFailException("reminderFrequency is missing in model PlantCareReminder")

        if (obj.has("last_operate_date") && !obj.isNull("last_operate_date"))
            // Seconds become milliseconds; for example, 1700000000 becomes Date(1700000000000).
            // The multiplication is done in Long, so values beyond the int range still fit.
            lastOperateDate = Date(obj.getLong("last_operate_date") * 1000L)
        else
            throw ParameterCheckFailException("lastOperateDate is missing in model PlantCareReminder")

        // An absent key and an explicit JSON null both leave the field null, so after parsing the
        // two cases cannot be told apart.
        if (obj.has("last_push_date") && !obj.isNull("last_push_date"))
            lastPushDate = Date(obj.getLong("last_push_date") * 1000L)
        else
            lastPushDate = null

        if (obj.has("next_push_date") && !obj.isNull("next_push_date"))
            nextPushDate = Date(obj.getLong("next_push_date") * 1000L)
        else
            nextPushDate = null

        if (obj.has("snooze_date") && !obj.isNull("snooze_date"))
            snoozeDate = Date(obj.getLong("snooze_date") * 1000L)
        else
            snoozeDate = null

        if (obj.has("created_at") && !obj.isNull("created_at"))
            createdAt = Date(obj.getLong("created_at") * 1000L)
        else
            createdAt = null
    }

    /**
     * keepNull affects only the four optional dates: true writes them as explicit null entries,
     * and false leaves their keys out. The three required fields are always written.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        return hashMapOf<String, Any?>().apply {
            put("care_reminder_type", careReminderType.value)
            put("reminder_frequency", reminderFrequency)
            // Integer division drops the milliseconds, so 1700000000999 ms is written as
            // 1700000000. A Date with a sub-second part therefore does not equal itself after a
            // round trip through this map and the JSON constructor.
            put("last_operate_date", lastOperateDate.time / 1000)

            // Copying the mutable property into a local val lets Kotlin smart-cast it to non-null
            // below. Inside apply, the local name shadows the property.
            val lastPushDate = this@PlantCareReminder.lastPushDate
            if (lastPushDate != null) {
                put("last_push_date", lastPushDate.time / 1000)
            } else if (keepNull) {
                put("last_push_date", null)
            }

            val nextPushDate = this@PlantCareReminder.nextPushDate
            if (nextPushDate != null) {
                put("next_push_date", nextPushDate.time / 1000)
            } else if (keepNull) {
                put("next_push_date", null)
            }

            val snoozeDate = this@PlantCareReminder.snoozeDate
            if (snoozeDate != null) {
                put("snooze_date", snoozeDate.time / 1000)
            } else if (keepNull) {
                put("snooze_date", null)
            }

            val createdAt = this@PlantCareReminder.createdAt
            if (createdAt != null) {
                put("created_at", createdAt.time / 1000)
            } else if (keepNull) {
                put("created_at", null)
            }
        }
    }

    override fun getJsonMap() = getJsonMap(false)

    companion object {

        // A null list yields an empty list rather than null, and element order is kept.
        fun getPlantCareReminderJsonArrayMap(array: List<PlantCareReminder>?): List<Map<String, Any?>> {
            val r = mutableListOf<Map<String, Any?>>()
            array?.forEach { model ->
                r.add(model.jsonMap)
            }
            return r
        }


        fun getComponentTypes(): Map<String, Class<*>> {
            return hashMapOf<String, Class<*>>().apply {
            }
        }
    }


    /**
     * This compares the same seven fields that hashCode mixes, so equal reminders hash equally.
     * Date fields compare by their millisecond values.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PlantCareReminder) return false
        if (careReminderType != other.careReminderType) return false
        if (reminderFrequency != other.reminderFrequency) return false
        if (lastOperateDate != other.lastOperateDate) return false
        if (lastPushDate != other.lastPushDate) return false
        if (nextPushDate != other.nextPushDate) return false
        if (snoozeDate != other.snoozeDate) return false
        if (createdAt != other.createdAt) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is seeded with the class hash and multiplied by 31 per field, so it depends
        // on field order. Null optional dates contribute 0.
        var result = javaClass.hashCode()
        result = 31 * result + careReminderType.hashCode()
        result = 31 * result + reminderFrequency.hashCode()
        result = 31 * result + lastOperateDate.hashCode()
        result = 31 * result + (lastPushDate?.hashCode() ?: 0)
        result = 31 * result + (nextPushDate?.hashCode() ?: 0)
        result = 31 * result + (snoozeDate?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun clone(): Any {
        val o = PlantCareReminder()
        cloneTo(o)
        return o
    }
    @Suppress("UNCHECKED_CAST")
    override fun cloneTo(o: Any) {
        // The cast throws ClassCastException for any other type and smart-casts o for the
        // assignments below.
        o as PlantCareReminder
        super.cloneTo(o)

        o.careReminderType = cloneField(careReminderType) as CareReminderType
        o.reminderFrequency = cloneField(reminderFrequency)
        o.lastOperateDate = cloneField(lastOperateDate)
        // A null date is copied as null without calling cloneField.
        o.lastPushDate = lastPushDate?.let { cloneField(it) }
        o.nextPushDate = nextPushDate?.let { cloneField(it) }
        o.snoozeDate = snoozeDate?.let { cloneField(it) }
        o.createdAt = createdAt?.let { cloneField(it) }

    }
}
