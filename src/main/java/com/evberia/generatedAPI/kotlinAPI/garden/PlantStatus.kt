/*
 * Holds a plant's wishlist and planting state parsed from JSON and converts it back to a map keyed
 * by JSON names. Only plant_uid is required: the JSON constructor throws
 * ParameterCheckFailException without it and sets the wishlist id and both timestamps to null when
 * they are absent. Timestamps arrive as whole seconds and are kept as Date in milliseconds, so
 * getJsonMap divides by 1000 on the way out. clone creates a new instance and copies every field
 * into it through cloneTo.
 */
package com.evberia.generatedAPI.kotlinAPI.garden

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.Serializable
import java.util.Date
import org.json.JSONObject

data class PlantStatus(

    private val unused: Int = 0
) : APIModelBase<PlantStatus>(), Serializable, Cloneable {
    var plantWishlistId: Long? = null

    var addWishlistAt: Date? = null

    var plantedAt: Date? = null

    lateinit var plantUid: String

    constructor(obj: JSONObject) : this() {
        if ((obj.has("plant_uid") && !obj.isNull("plant_uid")))
            plantUid = obj.getString("plant_uid")
        else throw ParameterCheckFailException("plantUid is missing in model PlantStatus")
        if ((obj.has("add_wishlist_at") && !obj.isNull("add_wishlist_at")))
            // Seconds are multiplied by 1000 for the Date constructor, so 1500 becomes a Date of
            // 1500000 milliseconds.
            addWishlistAt = Date(obj.getLong("add_wishlist_at") * 1000)
        else addWishlistAt = null
        if ((obj.has("plant_wishlist_id") && !obj.isNull("plant_wishlist_id")))
            plantWishlistId = obj.getLong("plant_wishlist_id")
        else plantWishlistId = null
        if ((obj.has("planted_at") && !obj.isNull("planted_at")))
            plantedAt = Date(obj.getLong("planted_at") * 1000)
        else plantedAt = null
    }

    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        params["plant_uid"] = this.plantUid
        // Integer division drops the sub-second part, so a Date of 1999 ms is written as 1, and
        // reading that back gives 1000 ms rather than the original value.
        when {
            (this.addWishlistAt?.time != null) -> params["add_wishlist_at"] = this.addWishlistAt?.time?.div(1000)
            else -> if (keepNull) params["add_wishlist_at"] = null
        }
        when {
            (this.plantWishlistId != null) -> params["plant_wishlist_id"] = this.plantWishlistId
            else -> if (keepNull) params["plant_wishlist_id"] = null
        }
        when {
            (this.plantedAt?.time != null) -> params["planted_at"] = this.plantedAt?.time?.div(1000)
            else -> if (keepNull) params["planted_at"] = null
        }

        return params
    }

    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    /**
     * Date fields are compared with Date.equals, which matches on their millisecond time.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (!(other is PlantStatus)) return false
        if (this.plantUid != other.plantUid) return false
        if (this.addWishlistAt != other.addWishlistAt) return false
        if (this.plantWishlistId != other.plantWishlistId) return false
        if (this.plantedAt != other.plantedAt) return false

        return true
    }

    /**
     * Null optional fields each contribute 0 to the hash through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = this::class.java.hashCode()
        result = result * 31 + this.plantUid.hashCode()
        result = result * 31 + this.addWishlistAt.hashCode()
        result = result * 31 + this.plantWishlistId.hashCode()
        result = result * 31 + this.plantedAt.hashCode()

        return result
    }

    public override fun clone(): Any {
        val cloned = PlantStatus()
        cloneTo(cloned)

        return cloned
    }

    override fun cloneTo(o: Any?) {
        val cloned = o as PlantStatus
        super.cloneTo(cloned)
        cloned.plantUid = cloneField(plantUid)
        cloned.addWishlistAt = addWishlistAt?.let { it2 -> cloneField(it2) }
        cloned.plantWishlistId = plantWishlistId?.let { it2 -> cloneField(it2) }
        cloned.plantedAt = plantedAt?.let { it2 -> cloneField(it2) }
    }

    companion object {
        fun getPlantStatusJsonArrayMap(plantStatus: List<PlantStatus>?): List<Map<String, Any?>> {
            val params: MutableList<Map<String, Any?>> = mutableListOf()
            plantStatus?.forEach { it1 ->
                params.add(it1.getJsonMap())
            }

            return params
        }


        /**
         * Returns an empty map because this model has no list fields.
         */
        fun getComponentTypes(): Map<String, Class<*>> {
            val componentTypes: MutableMap<String, Class<*>> = HashMap()

            return componentTypes
        }
    }
}
