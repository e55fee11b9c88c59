/*
 * Holds one plant's status record, with its uid, wishlist-add time, planting time and wishlist id,
 * and converts it to and from JSON. The JSON constructor requires plant_uid and sets each optional
 * field only when its key is present and non-null. getJsonMap reverses that, turning dates back
 * into whole seconds. equals and hashCode use all four fields, and clone copies them onto a fresh
 * instance through cloneTo.
 */
package com.evberia.generatedAPI.kotlinAPI.recognize

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.Serializable
import java.util.Date
import org.json.JSONObject

data class PlantStatus(private val unused: Int = 0) : APIModelBase<PlantStatus>(), Serializable, Cloneable {


    /**
     * Instances made by the no-arg constructor leave this unset until assigned, and reading it
     * before then throws, which affects getJsonMap, equals, hashCode and cloneTo.
     */
    lateinit var plantUid: String

    var addWishlistAt: Date? = null

    var plantedAt: Date? = null

    var plantWishlistId: Long? = null

    // Timestamps are carried in the JSON as seconds since the epoch
    constructor(obj: JSONObject) : this() {
        // A missing or null plant_uid fails the whole parse, while the optional fields below just
        // stay null.
        if (!obj.has("plant_uid") || obj.isNull("plant_uid")) {
            throw ParameterCheckFailException("plantUid is missing in model PlantStatus")
        } else {
            plantUid = obj.getString("plant_uid")
        }
        if (obj.has("add_wishlist_at") && !obj.isNull("add_wishlist_at")) {
            // Seconds are scaled to milliseconds, so 1700000000 becomes 1700000000000 ms.
            addWishlistAt = Date(obj.getLong("add_wishlist_at") * 1000)
        }
        if (obj.has("planted_at") && !obj.isNull("planted_at")) {
            plantedAt = Date(obj.getLong("planted_at") * 1000)
        }
        if (obj.has("plant_wishlist_id") && !obj.isNull("plant_wishlist_id")) {
            plantWishlistId = obj.getLong("plant_wishlist_id")
        }
    }

    /**
     * With keepNull false, absent optional fields are left out of the map; with true they appear
     * with null values. Integer division drops sub-second milliseconds, so 1500 ms is written as
     * 1.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val jsonMap = HashMap<String, Any?>()
        jsonMap["plant_uid"] = plantUid
        addWishlistAt?.also {
            jsonMap["add_wishlist_at"] = it.time / 1000
        } ?: run {
            if (keepNull) {
                jsonMap["add_wishlist_at"] = null
            }
        }
        plantedAt?.also {
            jsonMap["planted_at"] = it.time / 1000
        } ?: run {
            if (keepNull) {
                jsonMap["planted_at"] = null
            }
        }
        plantWishlistId?.also {
            jsonMap["plant_wishlist_id"] = it
        } ?: run {
            if (keepNull) {
                jsonMap["plant_wishlist_id"] = null
            }
        }
        return jsonMap
    }

    /**
     * The base-class form always omits null fields.
     */
    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (other !is PlantStatus) {
            return false
        }
        if (plantUid != other.plantUid) {
            return false
        }
        if (addWishlistAt != other.addWishlistAt) {
            return false
        }
        if (plantedAt != other.plantedAt) {
            return false
        }
        if (plantWishlistId != other.plantWishlistId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Starts from the class hash and folds in each field with multiplier 31, with null
        // counting as 0, matching the fields equals compares.
        var result = javaClass.hashCode()
        result = 31 * result + plantUid.hashCode()
        result = 31 * result + (addWishlistAt?.hashCode() ?: 0)
        result = 31 * result + (plantedAt?.hashCode() ?: 0)
        result = 31 * result + (plantWishlistId?.hashCode() ?: 0)
        return result
    }

    override fun clone(): Any {
        // The no-arg constructor leaves plantUid unset, and cloneTo fills it.
        val copy = PlantStatus()
        this.cloneTo(copy)
        return copy
    }

    override fun cloneTo(target: Any) {
        // Throws ClassCastException when target is not a PlantStatus.
        val targetModel = target as PlantStatus
        super.cloneTo(targetModel)
        targetModel.plantUid = this.plantUid.cloneField()
        targetModel.addWishlistAt = this.addWishlistAt?.cloneField()
        targetModel.plantedAt = this.plantedAt?.cloneField()
        targetModel.plantWishlistId = this.plantWishlistId?.cloneField()
    }

    companion object {


        fun getPlantStatusJsonArrayMap(array: List<PlantStatus>?): List<Map<String, Any?>> {
            val result = ArrayList<Map<String, Any?>>()
            // A null list yields an empty list, and each item uses the null-omitting getJsonMap.
            array?.forEach { item ->
                result.add(item.getJsonMap())
            }
            return result
        }


        fun getComponentTypes(): Map<String, Class<*>?> {
            return HashMap<String, Class<*>?>()
        }

    }

}
