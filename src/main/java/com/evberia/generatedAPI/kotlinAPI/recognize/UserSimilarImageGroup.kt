/*
 * Models a group identified by uid that holds a required list of CmsImage objects, read from JSON
 * and written back under uid and images. The JSONObject constructor reads uid first, then converts
 * each images element with CmsImage's JSONObject constructor. It throws
 * ParameterCheckFailException if either key is absent or null. getJsonMap passes the list to
 * CmsImage's array-map helper, and clone copies the fields into a new instance through cloneTo.
 */
package com.evberia.generatedAPI.kotlinAPI.recognize

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsImage
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

data class UserSimilarImageGroup(
    private var unused: Int = 0
) : APIModelBase<UserSimilarImageGroup>(), Serializable, Cloneable {
    lateinit var uid: String
    /**
     * Unlike the lists in TagEngineResult, this one is required; an empty JSON array still parses
     * to an empty list, because the loop range 0..-1 is empty.
     */
    lateinit var images: MutableList<CmsImage>

    constructor(obj: JSONObject): this() {
        // uid is checked before images, so when both are missing the error names uid.
        this.uid = if (obj.has("uid") && !obj.isNull("uid")) obj.getString("uid") else throw ParameterCheckFailException("uid is missing in model UserSimilarImageGroup")
        if (obj.has("images") && !obj.isNull("images")) {
            val array =  obj.getJSONArray("images")
            this.images = mutableListOf()
            for (i in 0..(array.length() - 1)) {
                // an empty JSON array stands in for an empty object
                val currObj = array.get(i).let { if (it is JSONArray && it.length() == 0) JSONObject() else it as JSONObject }
                val value = CmsImage(currObj)
                this.images.add(value)
            }
        } else throw ParameterCheckFailException("images is missing in model UserSimilarImageGroup")
    }
    companion object {
        fun getUserSimilarImageGroupJsonArrayMap(array: List<UserSimilarImageGroup>?): List<Map<String, Any?>> {
            val ret = if (array != null) {
                arrayListOf<Map<String, Any?>>().apply {
                    array.forEach { this?.add(it.getJsonMap()) }
                }
            } else {
                arrayListOf()
            }
            return ret
        }

		fun getComponentTypes(): Map<String, Class<*>> {
			return hashMapOf(
				Pair("images", CmsImage::class.java)
			)
		}
    }
    
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map.put("uid", this.uid)
        map.put("images", CmsImage.getCmsImageJsonArrayMap(this.images))
        return map
    }

    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is UserSimilarImageGroup) return false
		if (this.uid != other.uid) return false
		if (this.images != other.images) return false
        return true
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
		result = 31 * result + (this.uid.hashCode())
		result = 31 * result + (this.images.hashCode())
        return result
    }
    
    public override fun clone(): Any {
        val result = UserSimilarImageGroup()
        this.cloneTo(result)
        return result
    }

    /**
     * Throws ClassCastException if o is not a UserSimilarImageGroup. images is replaced by a new
     * list whose elements come from cloneField, so changing the clone's list leaves this object's
     * list alone.
     */
    override fun cloneTo(o: Any?) {
        val result = o as UserSimilarImageGroup
        super.cloneTo(result)
        result.uid = cloneField(this.uid)
        result.images = mutableListOf()
        this.images.forEach { result.images.add(cloneField(it)) }
    }
}
