/*
 * Models a CMS layout read from a JSON object. The secondary constructor requires "name" and takes
 * "tag_names" only when present. getJsonMap writes the fields back under the same snake_case keys.
 * equals and hashCode use only name and tagNames. clone and cloneTo copy both fields into a fresh
 * instance.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * A named group of CMS tags in the order a page shows them.
 */
data class CmsLayout(private var unused: Int = 0) : APIModelBase<CmsLayout>(), Serializable, Cloneable {
    /**
     * Only the JSON constructor and cloneTo assign this, so reading it on a bare CmsLayout()
     * throws UninitializedPropertyAccessException.
     */
    lateinit var name: String
    var tagNames: MutableList<String>? = null

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        if (!obj.has("name") || obj.isNull("name")) throw ParameterCheckFailException("name is missing in model CmsLayout")
        name = obj.getString("name")
        // A missing or JSON-null "tag_names" leaves null rather than an empty list, so
        // getJsonMap(false) omits the key.
        tagNames = if (obj.has("tag_names") && !obj.isNull("tag_names")) obj.getJSONArray("tag_names").let { a -> (0 until a.length()).mapTo(ArrayList()) { a.getString(it) } } else null
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["name"] = name
        if (tagNames != null) map["tag_names"] = tagNames else if (keepNull) map["tag_names"] = null
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    /**
     * The unused constructor parameter is left out, so two layouts with the same name and tags are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CmsLayout) return false
        return name == other.name && tagNames == other.tagNames
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (tagNames?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = CmsLayout()
        this.cloneTo(model)
        return model
    }

    /**
     * The cast throws ClassCastException for anything but a CmsLayout.
     */
    override fun cloneTo(o: Any?) {
        val model = o as CmsLayout
        super.cloneTo(model)
        model.name = cloneField(name)
        model.tagNames = cloneField(tagNames)
    }

    override fun toString(): String = "CmsLayout(" + "name=$name" + ", " + "tagNames=$tagNames" + ")"

    companion object {
        /**
         * A null list gives an empty list; each element is written with keepNull false.
         */
        fun getCmsLayoutJsonArrayMap(models: List<CmsLayout>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()
    }
}
