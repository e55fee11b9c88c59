/*
 * Holds an item record read from a JSON object and turns it back into a key-value map. The JSON
 * constructor requires four string keys, checked in a fixed order, and reads an optional list of
 * field objects, each built by SimpleCmsItemField from its own JSON. getJsonMap, equals, hashCode
 * and cloneTo cover the same five properties, so the four strings must be set before any of them
 * is called. clone creates a fresh no-argument instance and fills it through cloneTo.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * SimpleCmsItem
 *
 * @property uid
 * @property mainImageUrl
 * @property commonName
 * @property latinName
 * @property fields
 */
data class SimpleCmsItem(
        private val unused: Int = 0
): APIModelBase<SimpleCmsItem>(), Serializable, Cloneable {

    /**
     * All four lateinit strings are required; reading any of them on a bare SimpleCmsItem() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uid: String
    lateinit var mainImageUrl: String
    lateinit var commonName: String
    lateinit var latinName: String
    /**
     * Null when the key is missing or null, while an empty JSON array gives an empty list.
     */
    var fields: MutableList<SimpleCmsItemField>? = null

    /**
     * constructor from JSON
     *
     * @param obj
     * JSON object of the model; an empty JSON array stands for an empty object
     */
    @Throws(Exception::class)
    constructor(obj: JSONObject): this() {
        // The keys are checked one at a time and the first gap throws. For example, JSON with uid
        // but no main_image_url fails with the mainImageUrl message, and latin_name is never
        // looked at.
        if (!obj.has("uid") || obj.isNull("uid")) {
            throw ParameterCheckFailException("uid is missing in model SimpleCmsItem")
        }
        uid = obj.getString("uid")
        if (!obj.has("main_image_url") || obj.isNull("main_image_url")) {
            throw ParameterCheckFailException("mainImageUrl is missing in model SimpleCmsItem")
        }
        mainImageUrl = obj.getString("main_image_url")
        if (!obj.has("common_name") || obj.isNull("common_name")) {
            throw ParameterCheckFailException("commonName is missing in model SimpleCmsItem")
        }
        commonName = obj.getString("common_name")
        if (!obj.has("latin_name") || obj.isNull("latin_name")) {
            throw ParameterCheckFailException("latinName is missing in model SimpleCmsItem")
        }
        latinName = obj.getString("latin_name")
        if (!obj.has("fields") || obj.isNull("fields")) {
            fields = null
        } else {
            val fieldsArray = obj.getJSONArray("fields")
            fields = mutableListOf()
            // An empty array makes the range 0..-1, so the loop does nothing and fields stays an
            // empty list.
            for (index in 0..(fieldsArray.length() - 1)) {
                var item = fieldsArray.get(index)
                // An element given as [] is read as an empty object; any other non-object element
                // makes the cast throw ClassCastException.
                if (item is JSONArray && item.length() == 0) {
                    item = JSONObject()
                }
                fields!!.add(SimpleCmsItemField(item as JSONObject))
            }
        }
    }

    /**
     * getJsonMap
     *
     * @param keepNull
     * if true, null value will be saved into json, otherwise will be ignored.
     * @return MutableMap<String, Any?>
     */
    fun getJsonMap(keepNull: Boolean): MutableMap<String, Any?> {
        val result: MutableMap<String, Any?> = HashMap()
        // The four required keys are always written; only fields depends on keepNull, being left
        // out or stored as null when it is unset.
        result["uid"] = uid
        result["main_image_url"] = mainImageUrl
        result["common_name"] = commonName
        result["latin_name"] = latinName
        if (fields != null) {
            result["fields"] = SimpleCmsItemField.getSimpleCmsItemFieldJsonArrayMap(fields!!)
        } else if (keepNull) {
            result["fields"] = null
        }
        return result
    }

    /**
     * getJsonMap, null values are ignored
     *
     * @return MutableMap<String, Any?>
     */
    override fun getJsonMap(): MutableMap<String, Any?> {
        return getJsonMap(false)
    }

    /**
     * equals
     *
     * @param other
     * other object that need to be compared
     * @return Boolean
     */
    override fun equals(other: Any?): Boolean {
        if ((other == null) || (other !is SimpleCmsItem)) {
            return false
        }
        // Compared in the order hashCode combines them; a null fields equals only another null,
        // not an empty list.
        if (uid != other.uid) {
            return false
        }
        if (mainImageUrl != other.mainImageUrl) {
            return false
        }
        if (commonName != other.commonName) {
            return false
        }
        if (latinName != other.latinName) {
            return false
        }
        if (fields != other.fields) {
            return false
        }
        return true
    }

    /**
     * hashCode
     *
     * @return Int
     */
    override fun hashCode(): Int {
        // The four required strings need no null guard; only fields can add 0 to the hash.
        var result = this::class.java.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + mainImageUrl.hashCode()
        result = 31 * result + commonName.hashCode()
        result = 31 * result + latinName.hashCode()
        result = 31 * result + (fields?.hashCode() ?: 0)
        return result
    }

    /**
     * clone
     *
     * @return SimpleCmsItem
     */
    override public fun clone(): Any {
        // All four strings stay unset until cloneTo copies them in.
        val cloned = SimpleCmsItem()
        cloneTo(cloned)
        return cloned
    }

    /**
     * clone
     *
     * @param clone
     * target Kotlin class that need to be cloned
     */
    override fun cloneTo(clone: Any?): Unit {
        val target = clone as SimpleCmsItem
        super.cloneTo(target)
        // Reading the source's strings throws if they were never set, so cloning a bare instance
        // fails at this point.
        this.uid.let {
            target.uid = cloneField(it)
        }
        this.mainImageUrl.let {
            target.mainImageUrl = cloneField(it)
        }
        this.commonName.let {
            target.commonName = cloneField(it)
        }
        this.latinName.let {
            target.latinName = cloneField(it)
        }
        // The target gets a new list whose elements come from cloneField; a null source list sets
        // the target's list to null rather than leaving an earlier value.
        this.fields?.let { list ->
            target.fields = mutableListOf()
            list.forEach { item ->
                val clonedItem = cloneField(item)
                target.fields!!.add(clonedItem)
            }
        } ?: run{
            target.fields = null
        }
    }

    companion object {

        /**
         * getSimpleCmsItemJsonArrayMap
         *
         * @param array
         * models to convert, may be null
         * @return List<Map<String, Any?>>
         */
        fun getSimpleCmsItemJsonArrayMap(array: List<SimpleCmsItem>?): List<MutableMap<String, Any?>> {
            val result: MutableList<MutableMap<String, Any?>> = mutableListOf()
            // A null input yields an empty list, which cannot be told apart from the output for an
            // empty input.
            if (array != null) {
                for (model in array) {
                    result.add(model.jsonMap)
                }
            }
            return result
        }

        /**
         * getComponentTypes
         *
         * @return Map<String, Class<*>>
         */
        fun getComponentTypes(): MutableMap<String, Class<out Any>> {
            val result: MutableMap<String, Class<out Any>> = HashMap()
            // Only the list property is listed, mapped to its element class.
            result["fields"] = SimpleCmsItemField::class.java
            return result
        }
    }
}
