/*
 * Holds three optional lists of TagEngineResultItem tags, keyed in JSON as growing_stage,
 * indoor_or_outdoor and pot_or_ground, and converts them between org.json objects and plain maps.
 * The JSONObject constructor parses each present, non-null array item by item into
 * TagEngineResultItem and leaves an absent or null key as a null list. getJsonMap goes the other
 * way through TagEngineResultItem's array-map helper. equals and hashCode compare only the three
 * lists, and clone builds a fresh instance and fills it through cloneTo.
 */
package com.evberia.generatedAPI.kotlinAPI.recognize

import com.zaldanor.android.core.definition.APIModelBase
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * The unused parameter only gives the data class a primary constructor; the equals and hashCode
 * overrides below ignore it, so two instances compare by their lists alone.
 */
data class TagEngineResult(
    private var unused: Int = 0
) : APIModelBase<TagEngineResult>(), Serializable, Cloneable {
    /**
     * Null means the key was absent or JSON null, while an empty list means the array was present
     * but empty; getJsonMap keeps that difference.
     */
    var growingStage: MutableList<TagEngineResultItem>? = null
    var indoorOrOutdoor: MutableList<TagEngineResultItem>? = null
    var potOrGround: MutableList<TagEngineResultItem>? = null

    constructor(obj: JSONObject): this() {
        if (obj.has("growing_stage") && !obj.isNull("growing_stage")) {
            // getJSONArray throws JSONException if the value is present but not an array, and any
            // element that is neither an object nor an empty array fails the cast with
            // ClassCastException.
            val array = obj.getJSONArray("growing_stage")
            this.growingStage = mutableListOf()
            // For an empty array, length() - 1 is -1, so the range 0..-1 is empty and the list
            // stays empty rather than null.
            for (i in 0..(array.length() - 1)) {
                // an empty JSON array stands in for an empty object
                val currObj = array.get(i).let { if (it is JSONArray && it.length() == 0) JSONObject() else it as JSONObject }
                val value = TagEngineResultItem(currObj)
                this.growingStage!!.add(value)
            }
        } else {
            this.growingStage = null
        }
        // Parsed the same way as growing_stage; each list is filled independently, so an absent
        // key leaves only its own list null.
        if (obj.has("indoor_or_outdoor") && !obj.isNull("indoor_or_outdoor")) {
            val array = obj.getJSONArray("indoor_or_outdoor")
            this.indoorOrOutdoor = mutableListOf()
            for (i in 0..(array.length() - 1)) {
                val currObj = array.get(i).let { if (it is JSONArray && it.length() == 0) JSONObject() else it as JSONObject }
                val value = TagEngineResultItem(currObj)
                this.indoorOrOutdoor!!.add(value)
            }
        } else {
            this.indoorOrOutdoor = null
        }
        if (obj.has("pot_or_ground") && !obj.isNull("pot_or_ground")) {
            val array = obj.getJSONArray("pot_or_ground")
            this.potOrGround = mutableListOf()
            for (i in 0..(array.length() - 1)) {
                val currObj = array.get(i).let { if (it is JSONArray && it.length() == 0) JSONObject() else it as JSONObject }
                val value = TagEngineResultItem(currObj)
                this.potOrGround!!.add(value)
            }
        } else {
            this.potOrGround = null
        }
    }
    companion object {
        /**
         * Null input gives an empty list, not null; each element goes through the no-arg
         * getJsonMap, so its null lists are left out rather than written as null.
         */
        fun getTagEngineResultJsonArrayMap(array: List<TagEngineResult>?): List<Map<String, Any?>> {
            val ret = if (array != null) {
                arrayListOf<Map<String, Any?>>().apply {
                    array.forEach { this?.add(it.getJsonMap()) }
                }
            } else {
                arrayListOf()
            }
            return ret
        }

		/**
		 * Keys are Kotlin property names, not JSON keys, each mapped to the element class of that
		 * list.
		 */
		fun getComponentTypes(): Map<String, Class<*>> {
			return hashMapOf(
				Pair("growingStage", TagEngineResultItem::class.java),
				Pair("indoorOrOutdoor", TagEngineResultItem::class.java),
				Pair("potOrGround", TagEngineResultItem::class.java)
			)
		}
    }
    
    /**
     * A null list is left out unless keepNull is true; for example, with growingStage null, false
     * gives no growing_stage key, while true gives growing_stage mapped to null. Nested items are
     * always written through their own no-arg getJsonMap.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        if (this.growingStage != null) {
            map.put("growing_stage", TagEngineResultItem.getTagEngineResultItemJsonArrayMap(this.growingStage!!))
        } else if (keepNull) {
            map.put("growing_stage", null)
        }
        if (this.indoorOrOutdoor != null) {
            map.put("indoor_or_outdoor", TagEngineResultItem.getTagEngineResultItemJsonArrayMap(this.indoorOrOutdoor!!))
        } else if (keepNull) {
            map.put("indoor_or_outdoor", null)
        }
        if (this.potOrGround != null) {
            map.put("pot_or_ground", TagEngineResultItem.getTagEngineResultItemJsonArrayMap(this.potOrGround!!))
        } else if (keepNull) {
            map.put("pot_or_ground", null)
        }
        return map
    }

    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is TagEngineResult) return false
		if (this.growingStage != other.growingStage) return false
		if (this.indoorOrOutdoor != other.indoorOrOutdoor) return false
		if (this.potOrGround != other.potOrGround) return false
        return true
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
		// Null lists add 0, so with all three null the result is javaClass.hashCode() times 29791
		// (31 cubed), wrapping on Int overflow.
		result = 31 * result + (this.growingStage?.hashCode() ?: 0)
		result = 31 * result + (this.indoorOrOutdoor?.hashCode() ?: 0)
		result = 31 * result + (this.potOrGround?.hashCode() ?: 0)
        return result
    }
    
    public override fun clone(): Any {
        val result = TagEngineResult()
        this.cloneTo(result)
        return result
    }

    /**
     * Throws ClassCastException if o is not a TagEngineResult. Each non-null list is rebuilt as a
     * new list with every element passed through cloneField, so adding to or removing from the
     * clone's lists leaves this object's lists alone; null lists stay null.
     */
    override fun cloneTo(o: Any?) {
        val result = o as TagEngineResult
        super.cloneTo(result)
        this.growingStage.let {
            if (it == null) {
                result.growingStage = null
            } else {
                result.growingStage = mutableListOf()
                this.growingStage!!.forEach { result.growingStage!!.add(cloneField(it)) }
            }
        }
        this.indoorOrOutdoor.let {
            if (it == null) {
                result.indoorOrOutdoor = null
            } else {
                result.indoorOrOutdoor = mutableListOf()
                this.indoorOrOutdoor!!.forEach { result.indoorOrOutdoor!!.add(cloneField(it)) }
            }
        }
        this.potOrGround.let {
            if (it == null) {
                result.potOrGround = null
            } else {
                result.potOrGround = mutableListOf()
                this.potOrGround!!.forEach { result.potOrGround!!.add(cloneField(it)) }
            }
        }
    }
}
