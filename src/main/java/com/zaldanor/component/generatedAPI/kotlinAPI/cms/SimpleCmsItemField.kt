/*
 * Holds a required key/value string pair that is read from a JSONObject, written back out as a
 * map, and deep-copied through clone and cloneTo. Both fields are lateinit, so an instance made
 * with the no-argument constructor has no usable key or value until cloneTo or the JSON
 * constructor sets them. Reading either field before that throws.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.Serializable
import org.json.JSONObject

data class SimpleCmsItemField(
    private val unused: Int = 0 // a data class needs at least one constructor parameter
) : APIModelBase<SimpleCmsItemField>(), Serializable, Cloneable {

    lateinit var key: String
    lateinit var value: String

    override fun getJsonMap(): Map<String, Any> {
        return getJsonMap(false)
    }

    fun getJsonMap(keepNull: Boolean): Map<String, Any> {

        val result = HashMap<String, Any>()

        result["key"] = key
        result["value"] = value

        return result
    }

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is SimpleCmsItemField) {
            true
                    && this.key == other.key
                    && this.value == other.value
        } else {
            false
        }
    }

    override fun hashCode(): Int {

        // The class hash and both strings are folded with the factor 31, so two instances with
        // equal key and value get the same hash, matching equals.
        return (javaClass.hashCode() * 31 + key.hashCode()) * 31 + value.hashCode()
    }
    override fun clone(): Any {
        val result = SimpleCmsItemField()
        this.cloneTo(result)
        return result
    }

    override fun cloneTo(any: Any?) {
        // The unchecked cast fails when the target is null or of another type, so callers must
        // pass a SimpleCmsItemField.
        val result = any as SimpleCmsItemField
        super.cloneTo(result)

        result.key = cloneField(this.key)
        result.value = cloneField(this.value)

    }


    companion object {
        fun getComponentTypes(): Map<String, Class<*>> {
            val rst = HashMap<String, Class<*>>()
            return rst
        }

        /**
         * A null list yields an empty list. Otherwise each element's map keeps its input position.
         */
        fun getSimpleCmsItemFieldJsonArrayMap(sourceArray: List<SimpleCmsItemField>?): List<Map<String, Any>> {
            if (sourceArray == null) {
                return ArrayList()
            } else {
                val map = MutableList<Map<String, Any>>(sourceArray.size) { i -> sourceArray[i].getJsonMap() }
                return map
            }
        }

    }

    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {

        // An absent key and an explicit JSON null are both rejected, so a constructed instance
        // always has key set before value is checked.
        if (!obj.has("key") || obj.isNull("key")) {
            throw ParameterCheckFailException("key is missing in model SimpleCmsItemField")
        } else {
            val `value` = obj.getString("key")

            this.key = `value`
        }
        if (!obj.has("value") || obj.isNull("value")) {
            throw ParameterCheckFailException("value is missing in model SimpleCmsItemField")
        } else {
            val `value` = obj.getString("value")

            this.value = `value`
        }
    }

}
