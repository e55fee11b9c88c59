/*
 * Converts a video item between a JSON object and a Kotlin model. The JSONObject constructor reads
 * four required keys, and getJsonMap writes the same keys back. clone and cloneTo copy the values
 * field by field. When an instance is built through the no-argument primary constructor, its
 * lateinit fields stay unset, so getJsonMap, equals, hashCode and cloneTo throw until all four are
 * assigned.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.VideoClassification
import org.json.JSONObject
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * equals and hashCode are written out below, so the primary constructor's parameter plays no part
 * in comparison and instances compare by the four fields alone.
 */
data class CmsVideo(private val unused: Int = 0) : APIModelBase<CmsVideo>(), Serializable, Cloneable {

    lateinit var videoClassification: VideoClassification

    lateinit var title: String

    lateinit var imageUrl: String

    lateinit var videoUrl: String

    constructor(obj: JSONObject) : this() {
        // Each key must be present and not JSON null; otherwise ParameterCheckFailException names
        // the Kotlin field, and parsing stops at the first failing key in this order.
        if (!obj.has("video_classification") || obj.isNull("video_classification")) {
            throw ParameterCheckFailException("videoClassification is missing in model CmsVideo")
        }
        // The classification travels as an integer and is converted with fromValue, while
        // getJsonMap writes back its value.
        videoClassification = VideoClassification.fromValue(obj.getInt("video_classification"))

        if (!obj.has("title") || obj.isNull("title")) {
            throw ParameterCheckFailException("title is missing in model CmsVideo")
        }
        title = obj.getString("title")

        if (!obj.has("image_url") || obj.isNull("image_url")) {
            throw ParameterCheckFailException("imageUrl is missing in model CmsVideo")
        }
        imageUrl = obj.getString("image_url")

        if (!obj.has("video_url") || obj.isNull("video_url")) {
            throw ParameterCheckFailException("videoUrl is missing in model CmsVideo")
        }
        videoUrl = obj.getString("video_url")

    }

    override fun getJsonMap(): Map<String, Any> {
        return getJsonMap(false)
    }

    /**
     * Every field is non-null once set, so the map holds exactly four keys.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any> {
        val map = HashMap<String, Any>()
        map["video_classification"] = videoClassification.value
        map["title"] = title
        map["image_url"] = imageUrl
        map["video_url"] = videoUrl

        return map
    }

    override fun equals(obj: Any?): Boolean {
        if (obj == null || obj !is CmsVideo) {
            return false
        }

        var isEqual = true
        isEqual = isEqual && (videoClassification == obj.videoClassification)
        isEqual = isEqual && (title == obj.title)
        isEqual = isEqual && (imageUrl == obj.imageUrl)
        isEqual = isEqual && (videoUrl == obj.videoUrl)

        return isEqual
    }

    override fun hashCode(): Int {
        // The hash mixes the same four fields that equals compares, so equal instances hash alike.
        var result = javaClass.hashCode()
        result = 31 * result + videoClassification.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + videoUrl.hashCode()

        return result
    }

    public override fun clone(): Any {
        // The no-argument constructor leaves fields unset until cloneTo fills them; cloneTo's cast
        // throws ClassCastException for any other target type.
        val cloneObj = CmsVideo()
        cloneTo(cloneObj)
        return cloneObj
    }

    override fun cloneTo(target: Any?) {
        val obj = target as CmsVideo

        super.cloneTo(obj)
        obj.videoClassification = cloneField(videoClassification)
        obj.title = cloneField(title)
        obj.imageUrl = cloneField(imageUrl)
        obj.videoUrl = cloneField(videoUrl)

    }

    companion object {
        fun getComponentTypes(): Map<String, Class<*>> {
            return HashMap<String, Class<*>>()
        }

        /**
         * A null input yields an empty list rather than null, keeping element order.
         */
        fun getCmsVideoJsonArrayMap(valList: List<CmsVideo>?): List<Map<String, Any>> {
            val mapList = ArrayList<Map<String, Any>>()
            if (valList != null) {
                valList
                    .map { it.getJsonMap() }
                    .forEach { mapList.add(it) }
            }
            return mapList
        }
    }
}
