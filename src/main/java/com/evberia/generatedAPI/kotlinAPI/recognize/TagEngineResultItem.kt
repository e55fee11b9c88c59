/*
 * Models one tag with a required name and probability, read from JSON and written back under the
 * same keys. The JSONObject constructor rejects a missing or null field with
 * ParameterCheckFailException. The no-arg constructor leaves name unassigned until clone fills it
 * through cloneTo. The companion helper turns lists of items into lists of maps, and
 * TagEngineResult uses it for its three lists.
 */
package com.evberia.generatedAPI.kotlinAPI.recognize

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.Serializable
import org.json.JSONObject

data class TagEngineResultItem(
    private var unused: Int = 0
) : APIModelBase<TagEngineResultItem>(), Serializable, Cloneable {
    /**
     * Reading name before it is assigned throws UninitializedPropertyAccessException, so equals,
     * hashCode and getJsonMap need an instance built from JSON or through clone.
     */
    lateinit var name: String
    var probability: Double = 0.0

    constructor(obj: JSONObject): this() {
        this.name = if (obj.has("name") && !obj.isNull("name")) obj.getString("name") else throw ParameterCheckFailException("name is missing in model TagEngineResultItem")
        this.probability = if (obj.has("probability") && !obj.isNull("probability")) obj.getDouble("probability") else throw ParameterCheckFailException("probability is missing in model TagEngineResultItem")
    }
    companion object {
        fun getTagEngineResultItemJsonArrayMap(array: List<TagEngineResultItem>?): List<Map<String, Any?>> {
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
		 * Returns an empty map because this model has no list fields.
		 */
		fun getComponentTypes(): Map<String, Class<*>> {
			return hashMapOf(
			)
		}
    }
    
    /**
     * Both keys are always written because neither field can be null, so keepNull does not change
     * the output here.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map.put("name", this.name)
        map.put("probability", this.probability)
        return map
    }

    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is TagEngineResultItem) return false
		if (this.name != other.name) return false
		if (this.probability != other.probability) return false
        return true
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
		result = 31 * result + (this.name.hashCode())
		result = 31 * result + (this.probability.hashCode())
        return result
    }
    
    public override fun clone(): Any {
        val result = TagEngineResultItem()
        this.cloneTo(result)
        return result
    }

    override fun cloneTo(o: Any?) {
        val result = o as TagEngineResultItem
        super.cloneTo(result)
        result.name = cloneField(this.name)
        result.probability = cloneField(this.probability)
    }
}
