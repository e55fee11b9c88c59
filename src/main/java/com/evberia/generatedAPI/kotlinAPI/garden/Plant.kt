/*
 * Turns a JSON object into a Plant and back, matching snake_case JSON keys to camelCase
 * properties. The JSON constructor throws ParameterCheckFailException when a required key is
 * missing or null. A missing or null optional key becomes a null property, and each array is
 * parsed element by element into CmsTag, PlantSetting or PlantCareReminder models. getJsonMap
 * reverses this mapping, and planted_at is kept in the JSON as seconds but in the property as a
 * Date. equals, hashCode and cloneTo all cover the same ten properties, while the no-argument
 * Plant() leaves the lateinit properties unset until the JSON constructor or cloneTo assigns them.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsTag
import com.evberia.generatedAPI.kotlinAPI.careguide.PlantSetting
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only unused sits in the primary constructor, so the data-class copy() and componentN functions
 * carry just that value; clone() is the path that copies the other properties.
 */
data class Plant(private var unused: Int = 0) : APIModelBase<Plant>(), Serializable, Cloneable {

    var plantId: Long = 0
    var nickname: String? = null
    var imageUrl: String? = null
    /**
     * Reading this or the next two lateinit properties before assignment throws
     * UninitializedPropertyAccessException, which can happen on a Plant built with the no-argument
     * constructor.
     */
    lateinit var plantUid: String
    lateinit var latinName: String
    lateinit var plantType: PlantType
    var cmsTags: MutableList<CmsTag>? = null
    var plantedAt: Date? = null
    var plantSettings: MutableList<PlantSetting>? = null
    var plantCareReminders: MutableList<PlantCareReminder>? = null

    // Construct from a json object.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {

        // A key that is present but holds JSON null counts as missing, so a required field such as
        // plant_id fails the same way for both cases.
        if (obj.has("plant_id") && !obj.isNull("plant_id")) {
            plantId = obj.getLong("plant_id")
        } else {
            throw ParameterCheckFailException("plantId is missing in model Plant")
        }

        if (obj.has("nickname") && !obj.isNull("nickname")) {
            nickname = obj.getString("nickname")
        } else {
            nickname = null
        }

        if (obj.has("image_url") && !obj.isNull("image_url")) {
            imageUrl = obj.getString("image_url")
        } else {
            imageUrl = null
        }

        if (obj.has("plant_uid") && !obj.isNull("plant_uid")) {
            plantUid = obj.getString("plant_uid")
        } else {
            throw ParameterCheckFailException("plantUid is missing in model Plant")
        }

        if (obj.has("latin_name") && !obj.isNull("latin_name")) {
            latinName = obj.getString("latin_name")
        } else {
            throw ParameterCheckFailException("latinName is missing in model Plant")
        }

        if (obj.has("plant_type") && !obj.isNull("plant_type")) {
            // The type comes in as an integer code and goes through PlantType.fromValue;
            // getJsonMap writes back plantType.value.
            plantType = PlantType.fromValue(obj.getInt("plant_type"))
        } else {
            throw ParameterCheckFailException("plantType is missing in model Plant")
        }

        if (obj.has("cms_tags") && !obj.isNull("cms_tags")) {
            val jsonArray = obj.getJSONArray("cms_tags")
            cmsTags = ArrayList()
            // The list is created before the loop, so an empty JSON array gives an empty list
            // rather than null.
            var i = 0
            val upper = jsonArray.length() - 1
            // For an empty array upper is -1 and the guard skips the loop. For length 3, upper is
            // 2 and the do-while runs for i = 0, 1 and 2, then stops because the check 2 != 2
            // compares i before the increment.
            if (i <= upper) {
                do {
                    val originJo = jsonArray.get(i)
                    // An element that is an empty JSONArray is treated as an empty object; any
                    // other element that is not a JSONObject makes the cast throw
                    // ClassCastException.
                    val jo = if (originJo is JSONArray && originJo.length() == 0) JSONObject() else originJo as JSONObject
                    val model = CmsTag(jo)
                    cmsTags!!.add(model)
                } while (i++ != upper)
            }
        } else {
            cmsTags = null
        }

        if (obj.has("planted_at") && !obj.isNull("planted_at")) {
            // The JSON holds seconds and Date takes milliseconds, so 90 becomes 90000 ms.
            plantedAt = Date(obj.getLong("planted_at") * 1000L)
        } else {
            plantedAt = null
        }

        if (obj.has("plant_settings") && !obj.isNull("plant_settings")) {
            val jsonArray = obj.getJSONArray("plant_settings")
            plantSettings = ArrayList()
            var i = 0
            val upper = jsonArray.length() - 1
            if (i <= upper) {
                do {
                    val originJo = jsonArray.get(i)
                    val jo = if (originJo is JSONArray && originJo.length() == 0) JSONObject() else originJo as JSONObject
                    val model = PlantSetting(jo)
                    plantSettings!!.add(model)
                } while (i++ != upper)
            }
        } else {
            plantSettings = null
        }

        if (obj.has("plant_care_reminders") && !obj.isNull("plant_care_reminders")) {
            val jsonArray = obj.getJSONArray("plant_care_reminders")
            plantCareReminders = ArrayList()
            var i = 0
            val upper = jsonArray.length() - 1
            if (i <= upper) {
                do {
                    val originJo = jsonArray.get(i)
                    val jo = if (originJo is JSONArray && originJo.length() == 0) JSONObject() else originJo as JSONObject
                    val model = PlantCareReminder(jo)
                    plantCareReminders!!.add(model)
                } while (i++ != upper)
            }
        } else {
            plantCareReminders = null
        }
    }

    /**
     * With isProtectMode true, a null optional property is written as an explicit null entry; with
     * it false, the key is left out. Required fields are always written.
     */
    fun getJsonMap(isProtectMode: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map.put("plant_id", this@Plant.plantId)
        if (this@Plant.nickname != null) {
            map.put("nickname", this@Plant.nickname)
        } else if (isProtectMode) {
            map.put("nickname", null)
        }
        if (this@Plant.imageUrl != null) {
            map.put("image_url", this@Plant.imageUrl)
        } else if (isProtectMode) {
            map.put("image_url", null)
        }
        map.put("plant_uid", this@Plant.plantUid)
        map.put("latin_name", this@Plant.latinName)
        map.put("plant_type", this@Plant.plantType.value)
        if (this@Plant.cmsTags != null) {
            map.put("cms_tags", CmsTag.getCmsTagJsonArrayMap(this@Plant.cmsTags!!))
        } else if (isProtectMode) {
            map.put("cms_tags", null)
        }
        if (this@Plant.plantedAt != null) {
            // Integer division drops sub-second precision, so a Date at 90500 ms is written as 90
            // and reads back as 90000 ms.
            map.put("planted_at", this@Plant.plantedAt!!.time / 1000)
        } else if (isProtectMode) {
            map.put("planted_at", null)
        }
        if (this@Plant.plantSettings != null) {
            map.put("plant_settings", PlantSetting.getPlantSettingJsonArrayMap(this@Plant.plantSettings!!))
        } else if (isProtectMode) {
            map.put("plant_settings", null)
        }
        if (this@Plant.plantCareReminders != null) {
            map.put("plant_care_reminders", PlantCareReminder.getPlantCareReminderJsonArrayMap(this@Plant.plantCareReminders!!))
        } else if (isProtectMode) {
            map.put("plant_care_reminders", null)
        }
        return map
    }

    /**
     * The no-argument form, which also backs the jsonMap property used in getPlantJsonArrayMap,
     * leaves out the keys of null optional fields.
     */
    override fun getJsonMap(): Map<String, Any?> =
        getJsonMap(false)

    /**
     * Every property except unused is compared; the lists are compared with List.equals, which
     * compares element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Plant) {
            return false
        }
        if (this@Plant.plantId != other.plantId) {
            return false
        }
        if (this@Plant.nickname != other.nickname) {
            return false
        }
        if (this@Plant.imageUrl != other.imageUrl) {
            return false
        }
        if (this@Plant.plantUid != other.plantUid) {
            return false
        }
        if (this@Plant.latinName != other.latinName) {
            return false
        }
        if (this@Plant.plantType != other.plantType) {
            return false
        }
        if (this@Plant.cmsTags != other.cmsTags) {
            return false
        }
        if (this@Plant.plantedAt != other.plantedAt) {
            return false
        }
        if (this@Plant.plantSettings != other.plantSettings) {
            return false
        }
        return if (this@Plant.plantCareReminders != other.plantCareReminders) {
            false
        } else true
    }

    public override fun hashCode(): Int {
        // The hash is seeded with the class hash and folds in the same fields equals compares,
        // with 31 as the multiplier and 0 for null. Objects that are equal therefore get equal
        // hashes.
        var result = javaClass.hashCode()
        result = 31 * result + this@Plant.plantId.hashCode()
        result = 31 * result + if (this@Plant.nickname == null) 0 else this@Plant.nickname.hashCode()
        result = 31 * result + if (this@Plant.imageUrl == null) 0 else this@Plant.imageUrl.hashCode()
        result = 31 * result + this@Plant.plantUid.hashCode()
        result = 31 * result + this@Plant.latinName.hashCode()
        result = 31 * result + this@Plant.plantType.hashCode()
        result = 31 * result + if (this@Plant.cmsTags == null) 0 else this@Plant.cmsTags.hashCode()
        result = 31 * result + if (this@Plant.plantedAt == null) 0 else this@Plant.plantedAt.hashCode()
        result = 31 * result + if (this@Plant.plantSettings == null) 0 else this@Plant.plantSettings.hashCode()
        result = 31 * result + if (this@Plant.plantCareReminders == null) 0 else this@Plant.plantCareReminders.hashCode()
        return result
    }

    public override fun clone(): Any {
        // Plant() starts with its lateinit properties unset, and cloneTo assigns every one of them
        // before the object is returned.
        val model = Plant()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(dest: Any?) {
        // dest must be a Plant, or the cast throws. The base class copies its own state first,
        // before the properties here are assigned.
        val model = dest as Plant
        super.cloneTo(model)
        model.plantId = cloneField(this@Plant.plantId)
        model.nickname = if (this@Plant.nickname == null) null else cloneField<String>(this@Plant.nickname)
        model.imageUrl = if (this@Plant.imageUrl == null) null else cloneField<String>(this@Plant.imageUrl)
        model.plantUid = cloneField(this@Plant.plantUid)
        model.latinName = cloneField(this@Plant.latinName)
        model.plantType = cloneField(this@Plant.plantType)
        if (this@Plant.cmsTags == null) {
            model.cmsTags = null
        } else {
            // A new list is built, so the clone never shares a list instance with the source; each
            // element goes through cloneField.
            model.cmsTags = ArrayList()
            for (item0 in this@Plant.cmsTags!!) {
                model.cmsTags!!.add(cloneField(item0))
            }
        }
        model.plantedAt = if (this@Plant.plantedAt == null) null else cloneField<Date>(this@Plant.plantedAt)
        if (this@Plant.plantSettings == null) {
            model.plantSettings = null
        } else {
            model.plantSettings = ArrayList()
            for (item1 in this@Plant.plantSettings!!) {
                model.plantSettings!!.add(cloneField(item1))
            }
        }
        if (this@Plant.plantCareReminders == null) {
            model.plantCareReminders = null
        } else {
            model.plantCareReminders = ArrayList()
            for (item2 in this@Plant.plantCareReminders!!) {
                model.plantCareReminders!!.add(cloneField(item2))
            }
        }
    }

    /**
     * Only unused is printed, so two Plants with different data give the same string.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Plant(")
        sb.append("unused=" + this@Plant.unused)
        sb.append(")")
        return sb.toString()
    }

    companion object {

        /**
         * A null input gives an empty list, not null; each element comes from the jsonMap
         * property, so null optional fields are left out.
         */
        fun getPlantJsonArrayMap(models: List<Plant>?): List<Map<String, Any?>> {
            var jsonArray = ArrayList<Map<String, Any?>>()
            if (models != null) {
                jsonArray = ArrayList()
                for (model in models) {
                    jsonArray.add(model.jsonMap)
                }
            }
            return jsonArray
        }

        /**
         * The getter builds a new map on each access. It maps the name of each list property to
         * the class of its elements, for the three list properties.
         */
        val componentTypes: Map<String, Class<*>>
            get() {
                val componentClassMap = HashMap<String, Class<*>>()
                componentClassMap["cmsTags"] = CmsTag::class.java
                componentClassMap["plantSettings"] = PlantSetting::class.java
                componentClassMap["plantCareReminders"] = PlantCareReminder::class.java
                return componentClassMap
            }
    }
}
