/*
 * Holds one plant's reminder record parsed from a JSON object and turns it back into a map keyed
 * by JSON names for sending. The JSON constructor requires plant_id, plant_uid and
 * plant_care_reminders and throws ParameterCheckFailException when any of them is absent or null,
 * while nickname and image_url fall back to null. Each element of the reminders array becomes a
 * PlantCareReminder, and getJsonMap hands the list back through that class's array helper. clone
 * builds an empty instance and fills it through cloneTo, which copies the reminders element by
 * element into a new list.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

data class PlantReminder(

    private val unused: Int = 0
) : APIModelBase<PlantReminder>(), Serializable, Cloneable {
    var plantId: Long = 0

    var nickname: String? = null

    var imageUrl: String? = null

    /**
     * Must be assigned before getJsonMap, equals, hashCode or cloneTo reads it; an instance made
     * with the no-argument constructor and never filled throws
     * UninitializedPropertyAccessException on those calls.
     */
    lateinit var plantUid: String

    lateinit var plantCareReminders: MutableList<PlantCareReminder>

    constructor(obj: JSONObject) : this() {
        if ((obj.has("plant_id") && !obj.isNull("plant_id")))
            plantId = obj.getLong("plant_id")
        else throw ParameterCheckFailException("plantId is missing in model PlantReminder")
        if ((obj.has("nickname") && !obj.isNull("nickname")))
            nickname = obj.getString("nickname")
        else nickname = null
        if ((obj.has("image_url") && !obj.isNull("image_url")))
            imageUrl = obj.getString("image_url")
        else imageUrl = null
        if ((obj.has("plant_uid") && !obj.isNull("plant_uid")))
            plantUid = obj.getString("plant_uid")
        else throw ParameterCheckFailException("plantUid is missing in model PlantReminder")
        if ((obj.has("plant_care_reminders") && !obj.isNull("plant_care_reminders"))) {
            val plantcarereminders_jsonarray = obj.getJSONArray("plant_care_reminders")
            // The list is created before the loop, so a present but empty array gives an empty
            // list rather than an error; a length of 0 makes the range 0..-1, which runs no
            // iterations.
            plantCareReminders = mutableListOf()
            (0..(plantcarereminders_jsonarray.length() - 1)).forEach { i ->
                plantcarereminders_jsonarray[i].let { it0 ->
                    val plantcarereminders_obj: JSONObject
                    // An element that is an empty JSONArray, written as [], is read as an empty
                    // JSONObject; any other element that is not a JSONObject makes the cast below
                    // throw ClassCastException.
                    if (it0 is JSONArray && it0.length() == 0)
                        plantcarereminders_obj = JSONObject()
                    else
                        plantcarereminders_obj = it0 as JSONObject
                    plantcarereminders_obj.let { it0 ->
                        val plantCareReminder = PlantCareReminder(it0)
                        plantCareReminders.add(plantCareReminder)
                    }
                }
            }
        } else throw ParameterCheckFailException("plantCareReminders is missing in model PlantReminder")
    }

    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        params["plant_id"] = this.plantId
        // Optional keys are left out when their value is null unless keepNull is true, in which
        // case the key is stored with a null value; required keys are always written.
        when {
            (this.nickname != null) -> params["nickname"] = this.nickname
            else -> if (keepNull) params["nickname"] = null
        }
        when {
            (this.imageUrl != null) -> params["image_url"] = this.imageUrl
            else -> if (keepNull) params["image_url"] = null
        }
        params["plant_uid"] = this.plantUid
        params["plant_care_reminders"] = PlantCareReminder.getPlantCareReminderJsonArrayMap(this.plantCareReminders)

        return params
    }

    /**
     * The no-argument form leaves null optional keys out of the map.
     */
    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (!(other is PlantReminder)) return false
        if (this.plantId != other.plantId) return false
        if (this.nickname != other.nickname) return false
        if (this.imageUrl != other.imageUrl) return false
        if (this.plantUid != other.plantUid) return false
        if (this.plantCareReminders != other.plantCareReminders) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds with the class's hash, then folds in each field with the factor 31; a null
        // nickname or imageUrl contributes 0 through Kotlin's nullable hashCode.
        var result = this::class.java.hashCode()
        result = result * 31 + this.plantId.hashCode()
        result = result * 31 + this.nickname.hashCode()
        result = result * 31 + this.imageUrl.hashCode()
        result = result * 31 + this.plantUid.hashCode()
        result = result * 31 + this.plantCareReminders.hashCode()

        return result
    }

    public override fun clone(): Any {
        val cloned = PlantReminder()
        cloneTo(cloned)

        return cloned
    }

    override fun cloneTo(o: Any?) {
        val cloned = o as PlantReminder
        super.cloneTo(cloned)
        cloned.plantId = cloneField(plantId)
        cloned.nickname = nickname?.let { it2 -> cloneField(it2) }
        cloned.imageUrl = imageUrl?.let { it2 -> cloneField(it2) }
        cloned.plantUid = cloneField(plantUid)
        // The clone gets its own list, so adding to or removing from one instance's reminders
        // leaves the other's list unchanged.
        cloned.plantCareReminders = mutableListOf()
        plantCareReminders.forEach { it1 ->
            cloned.plantCareReminders.add(cloneField(it1))
        }
    }

    companion object {
        /**
         * A null list yields an empty result, the same as an empty list.
         */
        fun getPlantReminderJsonArrayMap(plantReminder: List<PlantReminder>?): List<Map<String, Any?>> {
            val params: MutableList<Map<String, Any?>> = mutableListOf()
            plantReminder?.forEach { it1 ->
                params.add(it1.getJsonMap())
            }

            return params
        }


        /**
         * Maps the list field's name to its element class; plantCareReminders is the only entry.
         */
        fun getComponentTypes(): Map<String, Class<*>> {
            val componentTypes: MutableMap<String, Class<*>> = HashMap()
            componentTypes["plantCareReminders"] = PlantCareReminder::class.java

            return componentTypes
        }
    }
}
