/*
 * Holds one CMS image, whose single required field is the URL read from image_url. The JSON
 * constructor throws ParameterCheckFailException when that key is missing or null. getJsonMap
 * writes the URL back under the same key. equals, hashCode and toString go by that URL alone, not
 * by the unused constructor value.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * CmsImage model
 */
data class CmsImage(private var unused: Int = 0) : APIModelBase<CmsImage>(), Serializable, Cloneable {
    /**
     * Reading imageUrl on an instance from the no-argument constructor before it is set throws.
     */
    lateinit var imageUrl: String

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        if (!obj.has("image_url") || obj.isNull("image_url")) throw ParameterCheckFailException("imageUrl is missing in model CmsImage")
        imageUrl = obj.getString("image_url")
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        // There is no optional field, so keepNull changes nothing and the map always holds one
        // entry.
        val map = HashMap<String, Any?>()
        map["image_url"] = imageUrl
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is CmsImage) return false
        return imageUrl == other.imageUrl
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = CmsImage()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as CmsImage
        // The base class copies its state before the URL is set on the new instance.
        super.cloneTo(model)
        model.imageUrl = cloneField(imageUrl)
    }

    override fun toString(): String = "CmsImage(" + "imageUrl=$imageUrl" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getCmsImageJsonArrayMap(models: List<CmsImage>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()
    }
}
