/*
 * Describes one plant insight: a required type, three optional string keys for title, subtitle and
 * content, and an optional list of CmsTag. Parsing throws ParameterCheckFailException only when
 * the type is missing or null, and it leaves any absent optional field null. getJsonMap mirrors
 * this: it always writes the type, and it writes each optional field only when that field is set
 * or when keepNull asks for explicit nulls. equals, hashCode and cloneTo use the same five fields.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsTag
import com.evberia.generatedAPI.kotlinAPI.enums.PlantInsightType
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

// 植物insight，特别注意的信息，养护提示等
data class PlantInsight(private val unused: Int = 0) : APIModelBase<PlantInsight>(), Serializable, Cloneable {
    lateinit var plantInsightType: PlantInsightType
    var titleKey: String? = null
    var subTitleKey: String? = null
    var contentKey: String? = null
    var cmsTags: MutableList<CmsTag>? = null

    constructor(obj: JSONObject) : this() {
        if (obj.has("plant_insight_type") && !obj.isNull("plant_insight_type")) {
            plantInsightType = PlantInsightType.fromValue(obj.getInt("plant_insight_type"))
        } else {
            throw ParameterCheckFailException("plantInsightType is missing in model PlantInsight")
        }
        if (obj.has("title_key") && !obj.isNull("title_key")) {
            // org.json's getString turns a non-string value, such as a number, into its text
            // instead of failing.
            titleKey = obj.getString("title_key")
        } else {
            titleKey = null
        }
        if (obj.has("sub_title_key") && !obj.isNull("sub_title_key")) {
            subTitleKey = obj.getString("sub_title_key")
        } else {
            subTitleKey = null
        }
        if (obj.has("content_key") && !obj.isNull("content_key")) {
            contentKey = obj.getString("content_key")
        } else {
            contentKey = null
        }
        if (obj.has("cms_tags") && !obj.isNull("cms_tags")) {
            // An empty array gives an empty list, not null, so parsing keeps an absent tag list
            // distinct from an empty one.
            val list = obj.getJSONArray("cms_tags")
            cmsTags = mutableListOf()
            val listSize = list.length()
            for (i in 0..listSize - 1) {
                val element = list.get(i)
                // 空数组按空对象处理
                val safeElement =
                        if (element is JSONArray && element.length() == 0) JSONObject()
                        else element
                // Each element must be a JSONObject or an empty array, which is swapped for an
                // empty object; anything else fails the cast.
                cmsTags!!.add(CmsTag(safeElement as JSONObject))
            }
        } else {
            cmsTags = null
        }
    }

    /**
     * Example: with only the type set, keepNull false gives a one-entry map, and keepNull true
     * gives five entries, four of them null.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()
        json["plant_insight_type"] = plantInsightType.value
        if (titleKey != null)
            json["title_key"] = titleKey
        else if (keepNull)
            json["title_key"] = null
        if (subTitleKey != null)
            json["sub_title_key"] = subTitleKey
        else if (keepNull)
            json["sub_title_key"] = null
        if (contentKey != null)
            json["content_key"] = contentKey
        else if (keepNull)
            json["content_key"] = null
        if (cmsTags != null)
            // keepNull is not passed to the tag helper.
            json["cms_tags"] = CmsTag.getCmsTagJsonArrayMap(cmsTags!!)
        else if (keepNull)
            json["cms_tags"] = null
        return json
    }

    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    /**
     * A null key equals only another null key, and a null tag list differs from an empty one.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is PlantInsight) return false
        if (plantInsightType != other.plantInsightType) return false
        if (titleKey != other.titleKey) return false
        if (subTitleKey != other.subTitleKey) return false
        if (contentKey != other.contentKey) return false
        if (cmsTags != other.cmsTags) return false
        return true
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + plantInsightType.hashCode()
        result = 31 * result + (titleKey?.hashCode() ?: 0)
        result = 31 * result + (subTitleKey?.hashCode() ?: 0)
        result = 31 * result + (contentKey?.hashCode() ?: 0)
        result = 31 * result + (cmsTags?.hashCode() ?: 0)
        return result
    }

    override fun clone(): Any {
        val cloned = PlantInsight()
        cloneTo(cloned)
        return cloned
    }

    override fun cloneTo(o: Any) {
        val cloned = o as PlantInsight
        super.cloneTo(cloned)
        cloned.plantInsightType = cloneField(plantInsightType)
        // The let call skips cloneField for a null key, so the clone's key stays null.
        cloned.titleKey = titleKey?.let { cloneField(it) }
        cloned.subTitleKey = subTitleKey?.let { cloneField(it) }
        cloned.contentKey = contentKey?.let { cloneField(it) }
        if (cmsTags == null) {
            cloned.cmsTags = null
        } else {
            // A fresh list, so adding or removing tags on the clone leaves this instance's list
            // alone.
            cloned.cmsTags = mutableListOf()
            for (listItem in cmsTags!!) {
                cloned.cmsTags!!.add(cloneField(listItem))
            }
        }
    }

    companion object {
        fun getPlantInsightJsonArrayMap(array: List<PlantInsight>?): List<Map<String, Any?>> {
            val jsonArray = mutableListOf<Map<String, Any?>>()
            if (array != null) {
                for (item in array) {
                    jsonArray.add(item.getJsonMap())
                }
            }
            return jsonArray
        }

        /**
         * Maps the property name cmsTags, not the JSON key cms_tags, to its element class.
         */
        fun getComponentTypes(): Map<String, Class<*>> {
            val componentTypesMap = mutableMapOf<String, Class<*>>()
            componentTypesMap["cmsTags"] = CmsTag::class.java
            return componentTypesMap
        }
    }
}
