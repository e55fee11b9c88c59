/*
 * Holds a start and an end Date and maps them to and from JSON as whole epoch seconds. The JSON
 * constructor requires both keys and multiplies each by 1000 to get milliseconds; getJsonMap
 * divides by 1000 again, so a round trip keeps whole seconds only. Both fields are lateinit, so an
 * instance from the no-argument constructor needs start and end assigned before getJsonMap,
 * hashCode or cloneTo is called.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.Serializable
import java.util.Date

import org.json.JSONObject

data class TimeInterval(private var unused: Int = 0): APIModelBase<TimeInterval>(), Serializable, Cloneable {
    lateinit var start: Date
    lateinit var end: Date

    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
    	if (!obj.has("start") || obj.isNull("start")) {
    		throw ParameterCheckFailException("start is missing in model TimeInterval")
    	}
    	// For example, 1500 becomes Date(1500000). getLong throws JSONException if the value
    	// cannot be read as a long, and a product beyond Long range wraps silently.
    	this.start = Date((obj.getLong("start") * 1000))
    	if (!obj.has("end") || obj.isNull("end")) {
    		throw ParameterCheckFailException("end is missing in model TimeInterval")
    	}
    	this.end = Date((obj.getLong("end") * 1000))
    }

	/**
	 * withNull has no effect because both keys are always written. Integer division drops
	 * milliseconds, so 1500999 ms gives 1500.
	 */
	fun getJsonMap(withNull: Boolean): MutableMap<String, Any?> {
		val obj = HashMap<String, Any?>()
        obj["start"] = (start.time / 1000)
        obj["end"] = (end.time / 1000)
		
        return obj
	}

	override fun getJsonMap(): MutableMap<String, Any?> {
		return getJsonMap(false)
	}

	/**
	 * Compares only start and end and ignores unused, matching the fields hashCode folds in.
	 */
	override fun equals(other: Any?): Boolean {
		if (other == null || other !is TimeInterval) {
            return false
        }
        val that = other
        if (this.start != that.start) {
            return false
        }
        if (this.end != that.end) {
            return false
        }
        
        return true
	}

	override fun hashCode(): Int {
		var result: Int = this.javaClass.hashCode()
        result = result * 31 + start.hashCode()
        result = result * 31 + end.hashCode()
        return result
	}

	public override fun clone(): Any {
		val clonedObject = TimeInterval()
		cloneTo(clonedObject)
		return clonedObject
	}

	override fun cloneTo(other: Any) {
		val that = other as TimeInterval
		super.cloneTo(that)
        that.start = this.cloneField(this.start)
        that.end = this.cloneField(this.end)
	}

	override fun toString(): String {
        return "TimeInterval(unused=${unused})"
    }

	companion object {
	    fun getTimeIntervalJsonArrayMap(array: List<TimeInterval>?): MutableList<MutableMap<String, Any?>> {
    		var jsonMaps = ArrayList<MutableMap<String, Any?>>()
    		array?.let {
    			jsonMaps = ArrayList<MutableMap<String, Any?>>()
    			it.forEach {
    				jsonMaps.add(it.getJsonMap())
    			}
    		}
    		return jsonMaps
        }

	    fun getComponentTypes(): Map<String, Class<*>> {
			val types = HashMap<String, Class<*>>()
			return types
		}
	}
}
