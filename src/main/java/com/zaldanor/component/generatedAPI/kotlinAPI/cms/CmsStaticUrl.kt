/*
 * Holds an optional light and dark page URL, read from the keys "light_url" and "dark_url" and
 * written back under the same keys. The JSON constructor fills the two properties, and getJsonMap
 * turns them into a map for sending. equals, hashCode, clone and toString all work on just these
 * two properties, never on the constructor's placeholder parameter.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * A CMS web page in its light and dark variant.
 */
data class CmsStaticUrl(private var unused: Int = 0) : APIModelBase<CmsStaticUrl>(), Serializable, Cloneable {
    var lightUrl: String? = null
    var darkUrl: String? = null

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        // An absent key and a JSON null both leave the property null.
        lightUrl = if (obj.has("light_url") && !obj.isNull("light_url")) obj.getString("light_url") else null
        darkUrl = if (obj.has("dark_url") && !obj.isNull("dark_url")) obj.getString("dark_url") else null
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        if (lightUrl != null) map["light_url"] = lightUrl else if (keepNull) map["light_url"] = null
        if (darkUrl != null) map["dark_url"] = darkUrl else if (keepNull) map["dark_url"] = null
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is CmsStaticUrl) return false
        return lightUrl == other.lightUrl && darkUrl == other.darkUrl
    }

    override fun hashCode(): Int {
        // The hash starts from the class hash, so two empty models hash alike: with both URLs null
        // the result is 961 times javaClass.hashCode().
        var result = javaClass.hashCode()
        result = 31 * result + (lightUrl?.hashCode() ?: 0)
        result = 31 * result + (darkUrl?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        // A blank instance is filled by cloneTo, which runs the base class copy first.
        val model = CmsStaticUrl()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        // Passing any object that isn't a CmsStaticUrl makes this cast throw ClassCastException.
        val model = o as CmsStaticUrl
        super.cloneTo(model)
        model.lightUrl = cloneField(lightUrl)
        model.darkUrl = cloneField(darkUrl)
    }

    override fun toString(): String = "CmsStaticUrl(" + "lightUrl=$lightUrl" + ", " + "darkUrl=$darkUrl" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getCmsStaticUrlJsonArrayMap(models: List<CmsStaticUrl>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()
    }
}
