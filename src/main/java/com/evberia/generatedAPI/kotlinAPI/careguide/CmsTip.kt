/*
 * Reads a CMS tip from JSON in which all four keys are mandatory, and writes it back to a map. The
 * constructor throws ParameterCheckFailException for any absent or JSON-null key. getJsonMap
 * therefore writes every key unconditionally. equals and hashCode cover all four fields, and clone
 * fills a no-arg instance through cloneTo.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsStaticUrl
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsTag
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/*
  Auto-generate model, please do not modify!!!
 */
data class CmsTip(private val unused: Int) : APIModelBase<CmsTip>(), Serializable, Cloneable {
  /**
   * The no-arg constructor leaves this and the other lateinit fields unassigned, so reading them
   * before cloneTo or the JSON constructor throws.
   */
  lateinit var uid: String

  /**
   * Stays 0 only on the no-arg path; the JSON constructor requires the key.
   */
  var priority: Int = 0

  lateinit var cmsTags: MutableList<CmsTag>

  lateinit var cmsStaticUrl: CmsStaticUrl

  constructor() : this(0)

  @Throws(JSONException::class)
  constructor(obj: JSONObject) : this(0) {
    if (obj.has("uid") && !obj.isNull("uid")) {
      this.uid = obj.getString("uid")!!
    } else {
      throw ParameterCheckFailException("uid is missing in model CmsTip")
    }

    if (obj.has("priority") && !obj.isNull("priority")) {
      this.priority = obj.getInt("priority")
    } else {
      throw ParameterCheckFailException("priority is missing in model CmsTip")
    }

    if (obj.has("cms_tags") && !obj.isNull("cms_tags")) {
      val array = obj.getJSONArray("cms_tags")
      this.cmsTags = ArrayList()
      for (i in 0 until array.length()) {
        // An empty JSON array is read as an empty object.
        val element = (array.get(i) as? JSONArray)?.run { if (this.length() == 0) JSONObject() else null } ?: array.get(i) as JSONObject
        this.cmsTags.add(CmsTag(element))
      }
    } else {
      throw ParameterCheckFailException("cmsTags is missing in model CmsTip")
    }

    if (obj.has("cms_static_url") && !obj.isNull("cms_static_url")) {
      // Accepts an object, or an empty array read as an empty object; a non-empty array makes run
      // yield null, so the cast below throws ClassCastException.
      this.cmsStaticUrl =
          (obj.get("cms_static_url") as? JSONArray)?.run { if (this.length() == 0) CmsStaticUrl(JSONObject()) else null } ?:
          CmsStaticUrl(obj.get("cms_static_url") as JSONObject)
    } else {
      throw ParameterCheckFailException("cmsStaticUrl is missing in model CmsTip")
    }

  }

  /**
   * autoNull is never consulted here, because no field can be null.
   */
  fun getJsonMap(
    autoNull: Boolean
  ): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    map["uid"] = this.uid
    map["priority"] = this.priority
    // Written as a list of maps through CmsTag's helper; an empty tag list gives an empty list.
    map["cms_tags"] = CmsTag.getCmsTagJsonArrayMap(this.cmsTags)
    map["cms_static_url"] = this.cmsStaticUrl.getJsonMap()
    return map
  }

  override fun getJsonMap(): MutableMap<String, Any?> {
    return getJsonMap(false)
  }

  override fun equals(other: Any?): Boolean =
    (other is CmsTip && this.uid == other.uid && this.priority == other.priority && this.cmsTags == other.cmsTags && this.cmsStaticUrl ==
    other.cmsStaticUrl)

  override fun hashCode(): Int {
    var result: Int = javaClass.hashCode()
    result = 31 * result + uid.hashCode()
    result = 31 * result + priority.hashCode()
    result = 31 * result + cmsTags.hashCode()
    result = 31 * result + cmsStaticUrl.hashCode()
    return result
  }

  override fun clone(): Any {
    val ret = CmsTip()
    cloneTo(ret)
    return ret
  }

  override fun cloneTo(
    other: Any
  ) {
    val targetts = other as CmsTip

    super.cloneTo(targetts)

    targetts.uid = cloneField(this.uid)

    // A plain Int, so the copy carries the same number.
    targetts.priority = cloneField(this.priority)

    // The target gets its own new list, each element passed through cloneField.
    targetts.cmsTags = ArrayList()
    for (item in this.cmsTags) {
      targetts.cmsTags.add(cloneField(item))
    }

    targetts.cmsStaticUrl = cloneField(this.cmsStaticUrl)

  }

  companion object {
    /**
     * A null list yields an empty list, and each tip is written with getJsonMap().
     */
    fun getCmsTipJsonArrayMap(
      value: MutableList<CmsTip>?
    ): MutableList<MutableMap<String, Any?>> {
      val array: MutableList<MutableMap<String, Any?>> = mutableListOf()
      if (value != null) {
        for (idx in value) {
          array.add(idx.getJsonMap())
        }
      }
      return array
    }

    /**
     * cmsTags is the only list field, so it is the only entry.
     */
    fun getComponentTypes(
    ): Map<String, Class<*>> {
      val map = mutableMapOf<String, Class<*>>()
      map["cmsTags"] = CmsTag::class.java

      return map
    }

  }

}
