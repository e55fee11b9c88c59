/*
 * Models an explore entry whose five fields are all optional. The JSONObject constructor sets each
 * field from its snake_case key, or to null when the key is absent or holds JSON null. getJsonMap
 * writes the fields back under the same keys, and clone copies them into a fresh instance made
 * with the no-argument constructor.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase

import java.io.Serializable

import org.json.JSONObject

data class ExploreItem(
    private var unused: Int = 0
) : APIModelBase<ExploreItem>(), Serializable, Cloneable {

    var uid: String? = null
    var name: String? = null
    var mainImageUrl: String? = null
    var tags: MutableList<String>? = null
    var linkUrl: String? = null

    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        // Each optional field follows this pattern, so after parsing a missing key cannot be told
        // apart from an explicit JSON null.
        uid = if (obj.has("uid") && !obj.isNull("uid")) {
            obj.getString("uid")
        } else {
            null
        }
        name = if (obj.has("name") && !obj.isNull("name")) {
            obj.getString("name")
        } else {
            null
        }
        mainImageUrl = if (obj.has("main_image_url") && !obj.isNull("main_image_url")) {
            obj.getString("main_image_url")
        } else {
            null
        }
        // For example, ["a","b"] gives the list [a, b], an empty array gives an empty list, and a
        // missing or null tags gives null.
        if (obj.has("tags") && !obj.isNull("tags")) {
            val jsonArray = obj.getJSONArray("tags")
            tags = ArrayList()
            for (i in 0 until jsonArray.length()) {
                val string = jsonArray.getString(i)
                tags!!.add(string)
            }
        } else {
            tags = null
        }
        linkUrl = if (obj.has("link_url") && !obj.isNull("link_url")) {
            obj.getString("link_url")
        } else {
            null
        }
    }

    /**
     * With keepNull false, a null field is left out, so an item with only name set maps to a
     * single name entry. With keepNull true, all five keys are present and the unset ones map to
     * null.
     */
    fun getJsonMap(keepNull: Boolean): MutableMap<String, Any?> {
        val resultMap = java.util.HashMap<String, Any?>()
        if (uid != null) {
            resultMap["uid"] = uid
        } else if (keepNull) {
            resultMap["uid"] = null
        }
        if (name != null) {
            resultMap["name"] = name
        } else if (keepNull) {
            resultMap["name"] = null
        }
        if (mainImageUrl != null) {
            resultMap["main_image_url"] = mainImageUrl
        } else if (keepNull) {
            resultMap["main_image_url"] = null
        }
        if (tags != null) {
            // The map holds this same tags list, not a copy, so later edits to tags show through
            // it.
            resultMap["tags"] = tags
        } else if (keepNull) {
            resultMap["tags"] = null
        }
        if (linkUrl != null) {
            resultMap["link_url"] = linkUrl
        } else if (keepNull) {
            resultMap["link_url"] = null
        }
        return resultMap
    }

    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    /**
     * All five fields take part, so two items parsed from the same JSON are equal, and tags
     * equality depends on order.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is ExploreItem) {
            return false
        }
        if (uid != other.uid) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (mainImageUrl != other.mainImageUrl) {
            return false
        }
        if (tags != other.tags) {
            return false
        }
        if (linkUrl != other.linkUrl) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, so an item with every field null hashes to the class hash times
        // 31 to the fifth power.
        var result = javaClass.hashCode()
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (mainImageUrl?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (linkUrl?.hashCode() ?: 0)
        return result
    }

    override fun clone(): Any {
        val cloneObj = ExploreItem()
        cloneTo(cloneObj)
        return cloneObj
    }

    override fun cloneTo(other: Any?) {
        val toObj: ExploreItem = other as ExploreItem
        super.cloneTo(toObj)
        // Null fields stay null without a cloneField call, so cloneField is only given non-null
        // values.
        toObj.uid = if (uid != null) cloneField(uid!!) else null
        toObj.name = if (name != null) cloneField(name!!) else null
        toObj.mainImageUrl = if (mainImageUrl != null) cloneField(mainImageUrl!!) else null
        if (tags == null) {
            toObj.tags = null
        } else {
            // A new ArrayList is built each time, so the clone and the original never share one
            // tags list.
            toObj.tags = ArrayList()
            for (string in tags!!) {
                toObj.tags!!.add(cloneField(string))
            }
        }
        toObj.linkUrl = if (linkUrl != null) cloneField(linkUrl!!) else null
    }

    companion object {
        /**
         * A null input gives an empty list, and each item uses getJsonMap(false), so its null
         * fields are left out.
         */
        fun getExploreItemJsonArrayMap(array: List<ExploreItem>?): List<Map<String, Any?>> {
            var resultList: MutableList<Map<String, Any?>> = java.util.ArrayList()
            if (array != null) {
                resultList = java.util.ArrayList()
                for (element in array) {
                    resultList.add(element.getJsonMap())
                }
            }
            return resultList
        }

        fun getComponentTypes(): Map<String, Class<*>> {
            val resultMap = java.util.HashMap<String, Class<*>>()
            // tags is reported under its JSON name with String as its element class.
            resultMap["tags"] = String::class.java
            return resultMap
        }
    }
}
