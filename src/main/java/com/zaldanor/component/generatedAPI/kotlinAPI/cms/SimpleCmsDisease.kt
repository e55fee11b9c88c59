/*
 * Holds a disease record read from a JSON object and turns it back into a key-value map. The JSON
 * constructor requires uid. It then reads an optional name, two optional object lists and one
 * optional static-URL object, building each nested model from its own JSON. getJsonMap writes the
 * same keys back out and passes the nested lists to the element types' array helpers. equals,
 * hashCode and cloneTo all cover the same five properties, so uid must be set before any of them
 * or getJsonMap runs.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * SimpleCmsDisease
 *
 * @property uid
 * @property commonName
 * @property cmsLayouts
 * @property cmsTags
 * @property cmsStaticUrl
 */
data class SimpleCmsDisease(
        private val unused: Int = 0
): APIModelBase<SimpleCmsDisease>(), Serializable, Cloneable {

    /**
     * Required key, set only by the JSON constructor or cloneTo; reading it on a bare
     * SimpleCmsDisease() throws UninitializedPropertyAccessException.
     */
    lateinit var uid: String
    var commonName: String? = null
    /**
     * Null means the key was missing or null in the JSON, while an empty JSON array gives an empty
     * list; equals and getJsonMap keep the two cases apart.
     */
    var cmsLayouts: MutableList<CmsLayout>? = null
    var cmsTags: MutableList<CmsTag>? = null
    var cmsStaticUrl: CmsStaticUrl? = null

    /**
     * constructor from JSON
     *
     * @param obj
     * JSON object of the model; an empty JSON array stands for an empty object
     */
    @Throws(Exception::class)
    constructor(obj: JSONObject): this() {
        // A missing key and an explicit null are treated alike, so {"uid": null} fails here just
        // as an absent key does.
        if (!obj.has("uid") || obj.isNull("uid")) {
            throw ParameterCheckFailException("uid is missing in model SimpleCmsDisease")
        }
        uid = obj.getString("uid")
        if (!obj.has("common_name") || obj.isNull("common_name")) {
            commonName = null
        } else {
            commonName = obj.getString("common_name")
        }
        if (!obj.has("cms_layouts") || obj.isNull("cms_layouts")) {
            cmsLayouts = null
        } else {
            // getJSONArray throws a JSONException if the value is present but is not an array.
            val cmsLayoutsArray = obj.getJSONArray("cms_layouts")
            cmsLayouts = mutableListOf()
            // With length 0 the range is 0..-1, which is empty, so an [] value yields an empty
            // list rather than null.
            for (index in 0..(cmsLayoutsArray.length() - 1)) {
                var item = cmsLayoutsArray.get(index)
                // An element given as [] is read as an empty object; any other non-object element
                // makes the cast below throw ClassCastException.
                if (item is JSONArray && item.length() == 0) {
                    item = JSONObject()
                }
                cmsLayouts!!.add(CmsLayout(item as JSONObject))
            }
        }
        if (!obj.has("cms_tags") || obj.isNull("cms_tags")) {
            cmsTags = null
        } else {
            val cmsTagsArray = obj.getJSONArray("cms_tags")
            cmsTags = mutableListOf()
            for (index in 0..(cmsTagsArray.length() - 1)) {
                var item = cmsTagsArray.get(index)
                if (item is JSONArray && item.length() == 0) {
                    item = JSONObject()
                }
                cmsTags!!.add(CmsTag(item as JSONObject))
            }
        }
        if (!obj.has("cms_static_url") || obj.isNull("cms_static_url")) {
            cmsStaticUrl = null
        } else {
            // Read with get rather than getJSONObject so that an empty array can be swapped for an
            // empty object before the cast; a non-empty array still fails the cast.
            var cmsStaticUrlObject = obj.get("cms_static_url")
            if (cmsStaticUrlObject is JSONArray && cmsStaticUrlObject.length() == 0) {
                cmsStaticUrlObject = JSONObject()
            }
            cmsStaticUrl = CmsStaticUrl(cmsStaticUrlObject as JSONObject)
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
        // uid is always written, and the keys match those the JSON constructor reads, so the map
        // can be fed back through it.
        result["uid"] = uid
        if (commonName != null) {
            result["common_name"] = commonName
        } else if (keepNull) {
            result["common_name"] = null
        }
        if (cmsLayouts != null) {
            result["cms_layouts"] = CmsLayout.getCmsLayoutJsonArrayMap(cmsLayouts!!)
        } else if (keepNull) {
            result["cms_layouts"] = null
        }
        if (cmsTags != null) {
            result["cms_tags"] = CmsTag.getCmsTagJsonArrayMap(cmsTags!!)
        } else if (keepNull) {
            result["cms_tags"] = null
        }
        if (cmsStaticUrl != null) {
            result["cms_static_url"] = cmsStaticUrl!!.jsonMap
        } else if (keepNull) {
            result["cms_static_url"] = null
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
        if ((other == null) || (other !is SimpleCmsDisease)) {
            return false
        }
        // Properties are compared in the order hashCode combines them; lists compare element by
        // element, so a null list and an empty list are unequal.
        if (uid != other.uid) {
            return false
        }
        if (commonName != other.commonName) {
            return false
        }
        if (cmsLayouts != other.cmsLayouts) {
            return false
        }
        if (cmsTags != other.cmsTags) {
            return false
        }
        if (cmsStaticUrl != other.cmsStaticUrl) {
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
        // Starts from the class's hash and folds in each property with factor 31, a null adding 0;
        // with only uid set the result is ((31·c + u)·31)·31·31, where c and u are the class and
        // uid hashes.
        var result = this::class.java.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + (commonName?.hashCode() ?: 0)
        result = 31 * result + (cmsLayouts?.hashCode() ?: 0)
        result = 31 * result + (cmsTags?.hashCode() ?: 0)
        result = 31 * result + (cmsStaticUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * clone
     *
     * @return SimpleCmsDisease
     */
    override public fun clone(): Any {
        // Built with the no-argument constructor, so uid stays unset until cloneTo copies it in.
        val cloned = SimpleCmsDisease()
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
        // A null target, or one of another type, makes this cast throw.
        val target = clone as SimpleCmsDisease
        super.cloneTo(target)
        this.uid.let {
            target.uid = cloneField(it)
        }
        // A null source value is written to the target as null too, so a reused target keeps no
        // earlier value.
        this.commonName?.let {
            target.commonName = cloneField(it)
        } ?: run{
            target.commonName = null
        }
        // The target gets a new list filled with each element passed through cloneField, so the
        // two instances do not share one list object.
        this.cmsLayouts?.let { list ->
            target.cmsLayouts = mutableListOf()
            list.forEach { item ->
                val clonedItem = cloneField(item)
                target.cmsLayouts!!.add(clonedItem)
            }
        } ?: run{
            target.cmsLayouts = null
        }
        this.cmsTags?.let { list ->
            target.cmsTags = mutableListOf()
            list.forEach { item ->
                val clonedItem = cloneField(item)
                target.cmsTags!!.add(clonedItem)
            }
        } ?: run{
            target.cmsTags = null
        }
        this.cmsStaticUrl?.let {
            target.cmsStaticUrl = cloneField(it)
        } ?: run{
            target.cmsStaticUrl = null
        }
    }

    companion object {

        /**
         * getSimpleCmsDiseaseJsonArrayMap
         *
         * @param array
         * models to convert, may be null
         * @return List<Map<String, Any?>>
         */
        fun getSimpleCmsDiseaseJsonArrayMap(array: List<SimpleCmsDisease>?): List<MutableMap<String, Any?>> {
            val result: MutableList<MutableMap<String, Any?>> = mutableListOf()
            // A null input gives an empty list, the same output as an empty input.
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
            // Only the two list properties appear, keyed by their Kotlin names and mapped to their
            // element classes; cmsStaticUrl holds a single object and is not listed.
            val result: MutableMap<String, Class<out Any>> = HashMap()
            result["cmsLayouts"] = CmsLayout::class.java
            result["cmsTags"] = CmsTag::class.java
            return result
        }
    }
}
