/*
 * Converts one disease feed entry between a JSON object with snake_case keys and Kotlin fields.
 * The JSON constructor fills the fields and getJsonMap writes them back under the same keys.
 * Missing or JSON-null optional keys become null fields, while disease_feed_type and important are
 * required and raise ParameterCheckFailException when absent. equals and hashCode cover the same
 * eight fields, and clone makes an empty instance that cloneTo then fills field by field.
 */
package com.evberia.generatedAPI.kotlinAPI.diagnosis

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.enums.DiseaseFeedType
import org.json.JSONArray
import org.json.JSONObject

// model is java serializable
data class DiseaseFeeds(private var unused: Int = 0) : APIModelBase<DiseaseFeeds> (), java.io.Serializable, java.lang.Cloneable { 

    var title: String? = null
    var summary: String? = null
    var thumbnailImageUrl: String? = null
    var linkUrl: String? = null
    /**
     * Only the JSON constructor or cloneTo sets this; getJsonMap, equals, hashCode and cloneTo all
     * read it, so calling them on an instance built with the no-arg constructor throws
     * UninitializedPropertyAccessException.
     */
    lateinit var diseaseFeedType: DiseaseFeedType
    var diseaseCategory: DiseaseCategory? = null
    var linkUid: String? = null
    var important: Boolean = false

     constructor(obj: JSONObject) : this() {
        if(obj.has("title") && !obj.isNull("title")) {
            title = obj.getString("title")
        } else {
            title = null
        }
        if(obj.has("summary") && !obj.isNull("summary")) {
            summary = obj.getString("summary")
        } else {
            summary = null
        }
        if(obj.has("thumbnail_image_url") && !obj.isNull("thumbnail_image_url")) {
            thumbnailImageUrl = obj.getString("thumbnail_image_url")
        } else {
            thumbnailImageUrl = null
        }
        if(obj.has("link_url") && !obj.isNull("link_url")) {
            linkUrl = obj.getString("link_url")
        } else {
            linkUrl = null
        }
        if(obj.has("disease_feed_type") && !obj.isNull("disease_feed_type")) {
            // The wire form is an integer code, mapped here by DiseaseFeedType.fromValue;
            // getJsonMap writes .value back under the same key.
            diseaseFeedType = DiseaseFeedType.fromValue(obj.getInt("disease_feed_type"))
        } else {
            throw ParameterCheckFailException("diseaseFeedType is missing in model DiseaseFeeds")
        }
        if(obj.has("disease_category") && !obj.isNull("disease_category")) {
            // An empty JSON array in place of the object becomes an empty JSONObject, so
            // DiseaseCategory is built from {}; a non-empty array reaches the cast below and
            // throws ClassCastException.
            var objEx = obj.get("disease_category");
            if (objEx is JSONArray) {
                if (objEx.length() == 0)
                    objEx = JSONObject()
            }
            val objCategory = objEx as JSONObject
            diseaseCategory = DiseaseCategory(objCategory)
        } else {
            diseaseCategory = null
        }
        if(obj.has("link_uid") && !obj.isNull("link_uid")) {
            linkUid = obj.getString("link_uid")
        } else {
            linkUid = null
        }
        if(obj.has("important") && !obj.isNull("important")) {
            // The default false above never survives this constructor: the key must be present or
            // construction fails.
            important = parseBoolean(obj, "important")
        } else {
            throw ParameterCheckFailException("important is missing in model DiseaseFeeds")
        }
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)
    /**
     * keepNull decides what happens to null optional fields: with title null, false leaves out the
     * "title" key and true writes "title" -> null. disease_feed_type and important are always
     * written.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        if(this.title != null) {
            map["title"] = title
        } else if(keepNull) {
            map["title"] = null
        }
        if(this.summary != null) {
            map["summary"] = summary
        } else if(keepNull) {
            map["summary"] = null
        }
        if(this.thumbnailImageUrl != null) {
            map["thumbnail_image_url"] = thumbnailImageUrl
        } else if(keepNull) {
            map["thumbnail_image_url"] = null
        }
        if(this.linkUrl != null) {
            map["link_url"] = linkUrl
        } else if(keepNull) {
            map["link_url"] = null
        }
        map["disease_feed_type"] = diseaseFeedType.value
        if(this.diseaseCategory != null) {
            // The nested category uses its own no-argument getJsonMap, so keepNull does not reach
            // into the nested map.
            map["disease_category"] = diseaseCategory!!.getJsonMap()
        } else if(keepNull) {
            map["disease_category"] = null
        }
        if(this.linkUid != null) {
            map["link_uid"] = linkUid
        } else if(keepNull) {
            map["link_uid"] = null
        }
        // Written as the integer 1 or 0 rather than a JSON boolean.
        map["important"] = if (important) 1 else 0
        return map
    }

    companion object {
    
        /**
         * A null list gives an empty list rather than null, and each element is mapped with
         * keepNull false.
         */
        fun getDiseaseFeedsJsonArrayMap(array: List<DiseaseFeeds>?) : List<Map<String, Any?>> {
        
            val result : ArrayList<Map<String, Any?>>
    
            if (array == null) {
                result = ArrayList()
            } else {
                result = ArrayList<Map<String, Any?>>()
                for (obj in array)
                result.add(obj.getJsonMap())
            }
    
            return result
        }

        /**
         * Returns a new empty map on every call.
         */
        fun getComponentTypes(): Map<String, Class<*>> {
            return HashMap<String, Class<*>>()
        }
    
    }
    
    /**
     * This replaces the data-class equality, so the unused constructor property plays no part, and
     * only these eight fields are compared.
     */
    override fun equals(other: Any?): Boolean {
    
        if ((other == null) || (other !is DiseaseFeeds))
            return false
    
        if (this.title != other.title) return false
        if (this.summary != other.summary) return false
        if (this.thumbnailImageUrl != other.thumbnailImageUrl) return false
        if (this.linkUrl != other.linkUrl) return false
        if (this.diseaseFeedType != other.diseaseFeedType) return false
        if (this.diseaseCategory != other.diseaseCategory) return false
        if (this.linkUid != other.linkUid) return false
        if (this.important != other.important) return false
    
        return true
    }
    
    override fun hashCode(): Int {
        // Start with a non-zero constant.
        var result = javaClass.hashCode()
    
        // A null field contributes (0).hashCode(), which is 0; each step multiplies by 31, so a
        // value gives a different hash depending on its position.
        result = 31 * result + (title ?: 0).hashCode()
        result = 31 * result + (summary ?: 0).hashCode()
        result = 31 * result + (thumbnailImageUrl ?: 0).hashCode()
        result = 31 * result + (linkUrl ?: 0).hashCode()
        result = 31 * result + diseaseFeedType.hashCode()
        result = 31 * result + (diseaseCategory ?: 0).hashCode()
        result = 31 * result + (linkUid ?: 0).hashCode()
        result = 31 * result + important.hashCode()
    
        return result
    }
    
    /**
     * Builds a blank instance and lets cloneTo overwrite every field, including the lateinit type.
     */
    override fun clone(): Any {
        val obj = DiseaseFeeds()
        this.cloneTo(obj)
        return obj
    }
    
    /**
     * obj must be a DiseaseFeeds or the cast throws ClassCastException. Base-class state is copied
     * first, then each non-null field goes through cloneField and null fields stay null.
     */
    override fun cloneTo(obj: Any?) {
        val diseaseFeeds = obj as DiseaseFeeds
        super.cloneTo(diseaseFeeds)
        diseaseFeeds.title = if (title != null) cloneField(this.title!!) else null
        diseaseFeeds.summary = if (summary != null) cloneField(this.summary!!) else null
        diseaseFeeds.thumbnailImageUrl = if (thumbnailImageUrl != null) cloneField(this.thumbnailImageUrl!!) else null
        diseaseFeeds.linkUrl = if (linkUrl != null) cloneField(this.linkUrl!!) else null
        diseaseFeeds.diseaseFeedType = cloneField(this.diseaseFeedType)
        diseaseFeeds.diseaseCategory = if (diseaseCategory != null) cloneField(this.diseaseCategory!!) else null
        diseaseFeeds.linkUid = if (linkUid != null) cloneField(this.linkUid!!) else null
        diseaseFeeds.important = cloneField(this.important)
    }

}
