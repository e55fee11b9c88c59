/*
 * Holds up to five optional time intervals for a plant's yearly schedule (indoor seeding, then two
 * rounds of outdoor seeding and harvest) and converts them to and from JSON. The JSON constructor
 * reads each snake_case key into a TimeInterval. getJsonMap turns the intervals back into nested
 * maps through TimeInterval.getJsonMap, so both classes share one seconds-based form. Equality,
 * hashing and cloneTo all cover the same five fields. The unused constructor value is left out of
 * them and appears only in toString.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

data class PlantYearLifeSpan(private var unused: Int = 0) : APIModelBase<PlantYearLifeSpan>(), Serializable, Cloneable {
    var indoorSeeding: TimeInterval? = null
    var outdoorSeedingFirst: TimeInterval? = null
    var outdoorHarvestFirst: TimeInterval? = null
    var outdoorSeedingSecond: TimeInterval? = null
    var outdoorHarvestSecond: TimeInterval? = null

    /**
     * Every key is handled the same way. An absent or JSON-null key leaves the field null. An
     * empty JSONArray is swapped for an empty JSONObject, which TimeInterval then rejects with
     * ParameterCheckFailException because it has no start. Any other non-object value fails the
     * cast at the TimeInterval call with ClassCastException.
     */
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        if (obj.has("indoor_seeding") && !obj.isNull("indoor_seeding")) {
    		var tmp = obj.get("indoor_seeding")
            if (tmp is JSONArray) {
                if (tmp.length() == 0) {
                    tmp = JSONObject()
                }
            }
    
            this.indoorSeeding = TimeInterval(tmp as JSONObject)
        } else {
            this.indoorSeeding = null
        }
        if (obj.has("outdoor_seeding_first") && !obj.isNull("outdoor_seeding_first")) {
    		var tmp = obj.get("outdoor_seeding_first")
            if (tmp is JSONArray) {
                if (tmp.length() == 0) {
                    tmp = JSONObject()
                }
            }
    
            this.outdoorSeedingFirst = TimeInterval(tmp as JSONObject)
        } else {
            this.outdoorSeedingFirst = null
        }
        if (obj.has("outdoor_harvest_first") && !obj.isNull("outdoor_harvest_first")) {
    		var tmp = obj.get("outdoor_harvest_first")
            if (tmp is JSONArray) {
                if (tmp.length() == 0) {
                    tmp = JSONObject()
                }
            }
    
            this.outdoorHarvestFirst = TimeInterval(tmp as JSONObject)
        } else {
            this.outdoorHarvestFirst = null
        }
        if (obj.has("outdoor_seeding_second") && !obj.isNull("outdoor_seeding_second")) {
    		var tmp = obj.get("outdoor_seeding_second")
            if (tmp is JSONArray) {
                if (tmp.length() == 0) {
                    tmp = JSONObject()
                }
            }
    
            this.outdoorSeedingSecond = TimeInterval(tmp as JSONObject)
        } else {
            this.outdoorSeedingSecond = null
        }
        if (obj.has("outdoor_harvest_second") && !obj.isNull("outdoor_harvest_second")) {
    		var tmp = obj.get("outdoor_harvest_second")
            if (tmp is JSONArray) {
                if (tmp.length() == 0) {
                    tmp = JSONObject()
                }
            }
    
            this.outdoorHarvestSecond = TimeInterval(tmp as JSONObject)
        } else {
            this.outdoorHarvestSecond = null
        }
    }

	/**
	 * Builds a map keyed by the JSON names. A null field is left out unless withNull is true, in
	 * which case its key maps to null. For example, with only indoorSeeding set, false gives one
	 * key and true gives five. Nested values are TimeInterval maps in epoch seconds.
	 */
	fun getJsonMap(withNull: Boolean): MutableMap<String, Any?> {
		val obj = HashMap<String, Any?>()
        if (indoorSeeding != null) {
            obj["indoor_seeding"] = indoorSeeding?.getJsonMap()
        } else if(withNull) {
            obj["indoor_seeding"] = null
        }
        if (outdoorSeedingFirst != null) {
            obj["outdoor_seeding_first"] = outdoorSeedingFirst?.getJsonMap()
        } else if(withNull) {
            obj["outdoor_seeding_first"] = null
        }
        if (outdoorHarvestFirst != null) {
            obj["outdoor_harvest_first"] = outdoorHarvestFirst?.getJsonMap()
        } else if(withNull) {
            obj["outdoor_harvest_first"] = null
        }
        if (outdoorSeedingSecond != null) {
            obj["outdoor_seeding_second"] = outdoorSeedingSecond?.getJsonMap()
        } else if(withNull) {
            obj["outdoor_seeding_second"] = null
        }
        if (outdoorHarvestSecond != null) {
            obj["outdoor_harvest_second"] = outdoorHarvestSecond?.getJsonMap()
        } else if(withNull) {
            obj["outdoor_harvest_second"] = null
        }
		
        return obj
	}

	/**
	 * The default form drops null fields, so only keys for set intervals appear.
	 */
	override fun getJsonMap(): MutableMap<String, Any?> {
		return getJsonMap(false)
	}

	/**
	 * Compares the five intervals with TimeInterval.equals and ignores unused, so instances built
	 * with different unused values still compare equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (other == null || other !is PlantYearLifeSpan) {
            return false
        }
        val that = other
        if (this.indoorSeeding != that.indoorSeeding) {
            return false
        }
        if (this.outdoorSeedingFirst != that.outdoorSeedingFirst) {
            return false
        }
        if (this.outdoorHarvestFirst != that.outdoorHarvestFirst) {
            return false
        }
        if (this.outdoorSeedingSecond != that.outdoorSeedingSecond) {
            return false
        }
        if (this.outdoorHarvestSecond != that.outdoorHarvestSecond) {
            return false
        }
        
        return true
	}

	/**
	 * Starts from the class hash and folds in each field with multiplier 31, a null field adding
	 * 0. It uses the same fields as equals, so equal objects hash alike.
	 */
	override fun hashCode(): Int {
		var result: Int = this.javaClass.hashCode()
        result = result * 31 + (if (indoorSeeding == null) 0 else indoorSeeding.hashCode())
        result = result * 31 + (if (outdoorSeedingFirst == null) 0 else outdoorSeedingFirst.hashCode())
        result = result * 31 + (if (outdoorHarvestFirst == null) 0 else outdoorHarvestFirst.hashCode())
        result = result * 31 + (if (outdoorSeedingSecond == null) 0 else outdoorSeedingSecond.hashCode())
        result = result * 31 + (if (outdoorHarvestSecond == null) 0 else outdoorHarvestSecond.hashCode())
        return result
	}

	/**
	 * The copy keeps unused at its default 0, because cloneTo never assigns it.
	 */
	public override fun clone(): Any {
		val clonedObject = PlantYearLifeSpan()
		cloneTo(clonedObject)
		return clonedObject
	}

	/**
	 * Copies each non-null interval through cloneField and keeps nulls as null. The cast throws
	 * ClassCastException if other is not a PlantYearLifeSpan.
	 */
	override fun cloneTo(other: Any) {
		val that = other as PlantYearLifeSpan
		super.cloneTo(that)
        that.indoorSeeding = (if (this.indoorSeeding != null) this.cloneField(this.indoorSeeding) else null) as TimeInterval?
        that.outdoorSeedingFirst = (if (this.outdoorSeedingFirst != null) this.cloneField(this.outdoorSeedingFirst) else null) as TimeInterval?
        that.outdoorHarvestFirst = (if (this.outdoorHarvestFirst != null) this.cloneField(this.outdoorHarvestFirst) else null) as TimeInterval?
        that.outdoorSeedingSecond = (if (this.outdoorSeedingSecond != null) this.cloneField(this.outdoorSeedingSecond) else null) as TimeInterval?
        that.outdoorHarvestSecond = (if (this.outdoorHarvestSecond != null) this.cloneField(this.outdoorHarvestSecond) else null) as TimeInterval?
	}

	/**
	 * Shows only unused and none of the intervals, so different schedules can print the same text.
	 */
	override fun toString(): String {
        return "PlantYearLifeSpan(unused=${unused})"
    }

	companion object {
	    /**
	     * A null list gives an empty list. Otherwise there is one map per element, in list order,
	     * each made by getJsonMap() and so without null keys.
	     */
	    fun getPlantYearLifeSpanJsonArrayMap(array: List<PlantYearLifeSpan>?): MutableList<MutableMap<String, Any?>> {
    		var jsonMaps = ArrayList<MutableMap<String, Any?>>()
    		array?.let {
    			jsonMaps = ArrayList<MutableMap<String, Any?>>()
    			it.forEach {
    				jsonMaps.add(it.getJsonMap())
    			}
    		}
    		return jsonMaps
        }

	    /**
	     * Returns a new empty map on every call.
	     */
	    fun getComponentTypes(): Map<String, Class<*>> {
			val types = HashMap<String, Class<*>>()
			return types
		}
	}
}
