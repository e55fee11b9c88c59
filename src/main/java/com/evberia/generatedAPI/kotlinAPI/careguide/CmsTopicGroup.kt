/*
 * Models a topic group that is read from a JSON object and written back as a map under the same
 * snake_case keys, and can be copied field by field into a new instance. uid and topicGroupType
 * are required and lateinit, so an instance made with the no-argument constructor needs both set
 * before getJsonMap, equals, hashCode or clone runs. tags is optional and may stay null.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsTag
import com.evberia.generatedAPI.kotlinAPI.enums.TopicGroupType

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

/**
 * The defaulted parameter gives the data class the no-argument constructor that the JSONObject
 * constructor and clone call.
 */
data class CmsTopicGroup(
    private var unused: Int = 0
) : APIModelBase<CmsTopicGroup>(), Serializable, Cloneable {

    lateinit var uid: String
    lateinit var topicGroupType: TopicGroupType
    var tags: MutableList<CmsTag>? = null

    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        // An absent key and an explicit JSON null both throw here, so the caller never receives a
        // group without uid or topicGroupType.
        if (!obj.has("uid") || obj.isNull("uid")) {
            throw ParameterCheckFailException("uid is missing in model CmsTopicGroup")
        }
        uid = obj.getString("uid")
        if (!obj.has("topic_group_type") || obj.isNull("topic_group_type")) {
            throw ParameterCheckFailException("topicGroupType is missing in model CmsTopicGroup")
        }
        topicGroupType = TopicGroupType.fromValue(obj.getInt("topic_group_type"))
        if (obj.has("tags") && !obj.isNull("tags")) {
            val jsonArray = obj.getJSONArray("tags")
            tags = ArrayList()
            for (i in 0 until jsonArray.length()) {
                // For "tags": [[], {…}] this gives two CmsTag objects, the first built from an
                // empty JSONObject; any other element that is not an object fails the cast below.
                var item = jsonArray.get(i)
                // An empty array in place of an object is read as an empty object
                if (item is JSONArray && item.length() == 0) {
                    item = JSONObject()
                }
                val cmsTag = CmsTag(item as JSONObject)
                tags!!.add(cmsTag)
            }
        } else {
            tags = null
        }
    }

    /**
     * keepNull only affects tags: if it is false, a null tags is left out of the map; if it is
     * true, the key is present with a null value. uid and topic_group_type are always written.
     */
    fun getJsonMap(keepNull: Boolean): MutableMap<String, Any?> {
        val resultMap = java.util.HashMap<String, Any?>()
        resultMap["uid"] = uid
        resultMap["topic_group_type"] = topicGroupType.value
        if (tags != null) {
            resultMap["tags"] = CmsTag.getCmsTagJsonArrayMap(tags!!)
        } else if (keepNull) {
            resultMap["tags"] = null
        }
        return resultMap
    }

    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    /**
     * tags are compared with list equality, so the same tags in another order make two groups
     * unequal, and a null list equals only another null list.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is CmsTopicGroup) {
            return false
        }
        if (uid != other.uid) {
            return false
        }
        if (topicGroupType != other.topicGroupType) {
            return false
        }
        if (tags != other.tags) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + topicGroupType.hashCode()
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    override fun clone(): Any {
        val cloneObj = CmsTopicGroup()
        cloneTo(cloneObj)
        return cloneObj
    }

    override fun cloneTo(other: Any?) {
        val toObj: CmsTopicGroup = other as CmsTopicGroup
        super.cloneTo(toObj)
        toObj.uid = cloneField(uid)
        toObj.topicGroupType = cloneField(topicGroupType)
        // The clone gets its own ArrayList, so adding or removing tags on it leaves the original's
        // list unchanged.
        if (tags == null) {
            toObj.tags = null
        } else {
            toObj.tags = ArrayList()
            for (cmsTag in tags!!) {
                toObj.tags!!.add(cloneField(cmsTag))
            }
        }
    }

    companion object {
        /**
         * A null list yields an empty list, not null, and each element is written with keepNull
         * false.
         */
        fun getCmsTopicGroupJsonArrayMap(array: List<CmsTopicGroup>?): List<Map<String, Any?>> {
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
            resultMap["tags"] = CmsTag::class.java
            return resultMap
        }
    }
}
