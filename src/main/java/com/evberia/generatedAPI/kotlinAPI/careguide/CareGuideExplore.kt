/*
 * Converts one explore feed entry between a JSON object and typed fields, and back into a map that
 * uses the same snake_case keys. The JSON constructor requires feeds_id and sets every other field
 * from its key or to null. getJsonMap reverses this, and its autoNull flag decides whether null
 * fields appear as explicit null keys. equals and hashCode cover all ten fields, and clone builds
 * an empty instance that cloneTo fills field by field through cloneField.
 */
package com.evberia.generatedAPI.kotlinAPI.careguide

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.evberia.generatedAPI.kotlinAPI.enums.ExploreCategory
import java.io.Serializable
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/*
  Auto-generate model, please do not modify!!!
 */
data class CareGuideExplore(private val unused: Int) : APIModelBase<CareGuideExplore>(), Serializable, Cloneable {
  /**
   * The no-arg constructor leaves this unset, so getJsonMap, hashCode or cloneTo on such an
   * instance throws UninitializedPropertyAccessException until it is assigned.
   */
  lateinit var feedsId: String

  var title: String? = null

  var summary: String? = null

  var mainImageUrl: String? = null

  var linkUrl: String? = null

  var exploreCategory: ExploreCategory? = null

  var linkUid: String? = null

  /**
   * Held in milliseconds, but read from and written to JSON as whole seconds.
   */
  var publishTime: Date? = null

  var bTitle: String? = null

  var exploreItemList: MutableList<ExploreItem>? = null

  /**
   * Leaves every field at its default, with feedsId unassigned; clone relies on this before
   * cloneTo fills the fields.
   */
  constructor() : this(0)

  @Throws(JSONException::class)
  constructor(obj: JSONObject) : this(0) {
    // Only feeds_id is mandatory: an absent or JSON-null value aborts construction, while every
    // later key may be missing.
    if (obj.has("feeds_id") && !obj.isNull("feeds_id")) {
      this.feedsId = obj.getString("feeds_id")!!
    } else {
      throw ParameterCheckFailException("feedsId is missing in model CareGuideExplore")
    }

    if (obj.has("title") && !obj.isNull("title")) {
      this.title = obj.getString("title")!!
    } else {
      this.title = null
    }

    if (obj.has("summary") && !obj.isNull("summary")) {
      this.summary = obj.getString("summary")!!
    } else {
      this.summary = null
    }

    if (obj.has("main_image_url") && !obj.isNull("main_image_url")) {
      this.mainImageUrl = obj.getString("main_image_url")!!
    } else {
      this.mainImageUrl = null
    }

    if (obj.has("link_url") && !obj.isNull("link_url")) {
      this.linkUrl = obj.getString("link_url")!!
    } else {
      this.linkUrl = null
    }

    if (obj.has("explore_category") && !obj.isNull("explore_category")) {
      // The value must be numeric or getInt throws JSONException; the int is mapped through
      // ExploreCategory.fromValue.
      this.exploreCategory = ExploreCategory.fromValue(obj.getInt("explore_category"))
    } else {
      this.exploreCategory = null
    }

    if (obj.has("link_uid") && !obj.isNull("link_uid")) {
      this.linkUid = obj.getString("link_uid")!!
    } else {
      this.linkUid = null
    }

    if (obj.has("publish_time") && !obj.isNull("publish_time")) {
      // Seconds become milliseconds, e.g. 90 gives Date(90000).
      this.publishTime = Date(1000L * obj.getLong("publish_time"))
    } else {
      this.publishTime = null
    }

    if (obj.has("b_title") && !obj.isNull("b_title")) {
      this.bTitle = obj.getString("b_title")!!
    } else {
      this.bTitle = null
    }

    if (obj.has("explore_item_list") && !obj.isNull("explore_item_list")) {
      val array = obj.getJSONArray("explore_item_list")
      this.exploreItemList = ArrayList()
      for (i in 0 until array.length()) {
        // An empty JSON array is read as an empty object.
        val element = (array.get(i) as? JSONArray)?.run { if (this.length() == 0) JSONObject() else null } ?: array.get(i) as JSONObject
        // A non-empty nested array or a non-object element fails the cast above with
        // ClassCastException and stops the whole parse.
        this.exploreItemList!!.add(ExploreItem(element))
      }
    } else {
      this.exploreItemList = null
    }

  }

  /**
   * feeds_id is always written; for each other field, a null value is emitted as a null key when
   * autoNull is true and left out when it is false.
   */
  fun getJsonMap(
    autoNull: Boolean
  ): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    map["feeds_id"] = this.feedsId
    if (this.title != null) {
      map["title"] = this.title
    } else if (autoNull) {
      map["title"] = null
    }

    if (this.summary != null) {
      map["summary"] = this.summary
    } else if (autoNull) {
      map["summary"] = null
    }

    if (this.mainImageUrl != null) {
      map["main_image_url"] = this.mainImageUrl
    } else if (autoNull) {
      map["main_image_url"] = null
    }

    if (this.linkUrl != null) {
      map["link_url"] = this.linkUrl
    } else if (autoNull) {
      map["link_url"] = null
    }

    if (this.exploreCategory != null) {
      // Writes the enum's value, the same int form the constructor passes to fromValue.
      map["explore_category"] = this.exploreCategory?.value
    } else if (autoNull) {
      map["explore_category"] = null
    }

    if (this.linkUid != null) {
      map["link_uid"] = this.linkUid
    } else if (autoNull) {
      map["link_uid"] = null
    }

    if (this.publishTime != null) {
      // Integer division truncates, e.g. 1500 ms becomes 1, so sub-second precision is lost on a
      // round trip.
      map["publish_time"] = this.publishTime?.time?.div(1000)
    } else if (autoNull) {
      map["publish_time"] = null
    }

    if (this.bTitle != null) {
      map["b_title"] = this.bTitle
    } else if (autoNull) {
      map["b_title"] = null
    }

    if (this.exploreItemList != null) {
      map["explore_item_list"] = ExploreItem.getExploreItemJsonArrayMap(this.exploreItemList!!)
    } else if (autoNull) {
      map["explore_item_list"] = null
    }

    return map
  }

  /**
   * The no-argument form omits null fields.
   */
  override fun getJsonMap(): MutableMap<String, Any?> {
    return getJsonMap(false)
  }

  /**
   * These explicit overrides take the place of the data-class versions, which would compare only
   * the unused constructor property; lists compare element by element.
   */
  override fun equals(other: Any?): Boolean =
    (other is CareGuideExplore && this.feedsId == other.feedsId && this.title == other.title && this.summary == other.summary && this.mainImageUrl ==
      other.mainImageUrl && this.linkUrl == other.linkUrl && this.exploreCategory == other.exploreCategory && this.linkUid == other.linkUid && this.publishTime ==
    other.publishTime && this.bTitle == other.bTitle && this.exploreItemList == other.exploreItemList)

  override fun hashCode(): Int {
    // Seeded with the class hash and mixing the same fields equals checks, so equal objects hash
    // alike.
    var result: Int = javaClass.hashCode()
    result = 31 * result + feedsId.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (summary?.hashCode() ?: 0)
    result = 31 * result + (mainImageUrl?.hashCode() ?: 0)
    result = 31 * result + (linkUrl?.hashCode() ?: 0)
    result = 31 * result + (exploreCategory?.hashCode() ?: 0)
    result = 31 * result + (linkUid?.hashCode() ?: 0)
    result = 31 * result + (publishTime?.hashCode() ?: 0)
    result = 31 * result + (bTitle?.hashCode() ?: 0)
    result = 31 * result + (exploreItemList?.hashCode() ?: 0)
    return result
  }

  override fun clone(): Any {
    val ret = CareGuideExplore()
    cloneTo(ret)
    return ret
  }

  override fun cloneTo(
    other: Any
  ) {
    // Throws ClassCastException if other is not a CareGuideExplore.
    val targetts = other as CareGuideExplore

    // Base-class state is copied first, then each field here.
    super.cloneTo(targetts)

    targetts.feedsId = cloneField(this.feedsId)

    targetts.title = this.title?.let { cloneField(it) }

    targetts.summary = this.summary?.let { cloneField(it) }

    targetts.mainImageUrl = this.mainImageUrl?.let { cloneField(it) }

    targetts.linkUrl = this.linkUrl?.let { cloneField(it) }

    targetts.exploreCategory = this.exploreCategory?.let { cloneField(it) }

    targetts.linkUid = this.linkUid?.let { cloneField(it) }

    targetts.publishTime = this.publishTime?.let { cloneField(it) }

    targetts.bTitle = this.bTitle?.let { cloneField(it) }

    // A null list stays null; otherwise the target gets its own new ArrayList, so adding or
    // removing items on one object does not affect the other.
    if (this.exploreItemList == null) {
    targetts.exploreItemList = null
    } else {
      targetts.exploreItemList = ArrayList()
      for (item in this.exploreItemList!!) {
      targetts.exploreItemList!!.add(cloneField(item))
      }
    }

  }

  companion object {
    /**
     * A null list yields an empty list rather than null, and each element uses getJsonMap(), so
     * its null fields are omitted.
     */
    fun getCareGuideExploreJsonArrayMap(
      value: MutableList<CareGuideExplore>?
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
     * Maps the camelCase property name of the list field to its element class; exploreItemList is
     * the only entry.
     */
    fun getComponentTypes(
    ): Map<String, Class<*>> {
      val map = mutableMapOf<String, Class<*>>()
      map["exploreItemList"] = ExploreItem::class.java

      return map
    }

  }

}
