/*
 * Models a tag with a name, a type code and a list of value maps, all three required. The JSON
 * constructor checks each key in turn and throws ParameterCheckFailException naming the first
 * missing one. Each element of the value array goes through objectOf and then mapOfObject to
 * become a plain map. getJsonMap hands the fields back with the type as its int code, and clone
 * rebuilds a blank instance through cloneTo.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.CmsTagValueType
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * A named CMS tag; each value is a map with at least "type" and "value" (or "key", "image_url").
 */
data class CmsTag(private var unused: Int = 0) : APIModelBase<CmsTag>(), Serializable, Cloneable {
    lateinit var tagName: String
    lateinit var type: CmsTagValueType
    lateinit var tagValues: MutableList<Map<String, Any>>

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        // The checks run in field order, so an object missing both tag_name and type reports
        // tagName.
        if (!obj.has("tag_name") || obj.isNull("tag_name")) throw ParameterCheckFailException("tagName is missing in model CmsTag")
        tagName = obj.getString("tag_name")
        if (!obj.has("type") || obj.isNull("type")) throw ParameterCheckFailException("type is missing in model CmsTag")
        // An int with no matching entry becomes CmsTagValueString, through the fallback in
        // fromValue.
        type = CmsTagValueType.fromValue(obj.getInt("type"))
        if (!obj.has("tag_values") || obj.isNull("tag_values")) throw ParameterCheckFailException("tagValues is missing in model CmsTag")
        // An element that is neither a JSON object nor an empty array fails the cast in objectOf
        // with ClassCastException. JSON null values inside an element are dropped by mapOfObject,
        // so they never appear as keys.
        tagValues = obj.getJSONArray("tag_values").let { a -> (0 until a.length()).mapTo(ArrayList()) { mapOfObject(objectOf(a.get(it))) } }
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["tag_name"] = tagName
        map["type"] = type.value
        // The list is put in as the same reference, not converted per element.
        map["tag_values"] = tagValues
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is CmsTag) return false
        return tagName == other.tagName && type == other.type && tagValues == other.tagValues
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + (tagName?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (tagValues?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = CmsTag()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as CmsTag
        super.cloneTo(model)
        model.tagName = cloneField(tagName)
        // Enum constants are single instances, so the reference is shared rather than passed
        // through cloneField.
        model.type = type
        model.tagValues = cloneField(tagValues)
    }

    override fun toString(): String = "CmsTag(" + "tagName=$tagName" + ", " + "type=$type" + ", " + "tagValues=$tagValues" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getCmsTagJsonArrayMap(models: List<CmsTag>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()

        // An empty JSON array stands in for an empty object.
        private fun objectOf(value: Any): JSONObject =
            if (value is JSONArray && value.length() == 0) JSONObject() else value as JSONObject

        private fun mapOfObject(obj: JSONObject): Map<String, Any> {
            val map = HashMap<String, Any>()
            for (key in obj.keys()) if (!obj.isNull(key)) map[key] = obj.get(key)
            return map
        }
    }
}
