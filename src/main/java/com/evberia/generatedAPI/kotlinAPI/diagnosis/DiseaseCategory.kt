/*
 * Holds a disease category parsed from JSON and turns it back into a map with the same keys. The
 * JSONObject constructor requires category_name and treats category_id and sort as optional.
 * getJsonMap writes the fields back out, and clone copies them one at a time through cloneField.
 * The defaulted constructor parameter makes the no-argument call used by both the JSON constructor
 * and clone possible. equals and hashCode are written out over the three fields.
 */
package com.evberia.generatedAPI.kotlinAPI.diagnosis

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import java.io.Serializable
import org.json.JSONObject

data class DiseaseCategory(
    private val unused: Int = 0
) : APIModelBase<DiseaseCategory>(), Serializable, Cloneable {
    /**
     * 分类名称
     */
    lateinit var categoryName: String

    /**
     * 分类id
     */
    var categoryId: String? = null

    /**
     * 排序字段
     */
    var sort: Int? = null

    /**
     * A missing or null category_name throws. The optional keys become null when absent or JSON
     * null.
     */
    constructor(obj: JSONObject) : this() {
        if (!obj.has("category_name") || obj.isNull("category_name")) {
            throw ParameterCheckFailException("categoryName is missing in model DiseaseCategory")
        }
        this.categoryName = obj.getString("category_name")
        if (!obj.has("category_id") || obj.isNull("category_id")) {
            this.categoryId = null
        } else {
            this.categoryId = obj.getString("category_id")
        }
        if (!obj.has("sort") || obj.isNull("sort")) {
            this.sort = null
        } else {
            this.sort = obj.getInt("sort")
        }
    }

    /**
     * With categoryId null and sort 3, keepNull false gives category_name and sort only, and
     * keepNull true also adds category_id mapped to null. categoryName is read unconditionally, so
     * an instance whose name was never set throws here.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        map["category_name"] = this.categoryName
        if (this.categoryId != null) {
            map["category_id"] = this.categoryId
        } else if (keepNull) {
            map["category_id"] = null
        }
        if (this.sort != null) {
            map["sort"] = this.sort
        } else if (keepNull) {
            map["sort"] = null
        }
        return map
    }

    /**
     * The no-argument form drops null optional fields.
     */
    override fun getJsonMap(): Map<String, Any?> {
        return getJsonMap(false)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is DiseaseCategory) {
            return false
        } else {
            if (this.categoryName != other.categoryName) {
                return false
            } else if (this.categoryId != other.categoryId) {
                return false
            } else if (this.sort != other.sort) {
                return false
            } else {
                return true
            }
        }
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = result * 31 + this.categoryName.hashCode()
        result = result * 31 + (this.categoryId?.hashCode() ?: 0)
        result = result * 31 + (this.sort?.hashCode() ?: 0)
        return result
    }

    /**
     * Starts from the no-argument constructor, then lets cloneTo fill every field.
     */
    public override fun clone(): Any {
        val clone = DiseaseCategory()
        cloneTo(clone)
        return clone
    }

    /**
     * The base class copies its part first. Null optional fields stay null without calling
     * cloneField.
     */
    protected override fun cloneTo(o: Any) {
        val clone = o as DiseaseCategory
        super.cloneTo(clone)
        clone.categoryName = cloneField(this.categoryName)
        clone.categoryId = if (this.categoryId != null) cloneField(this.categoryId!!) else null
        clone.sort = if (this.sort != null) cloneField(this.sort!!) else null
    }

    companion object {
        /**
         * A new empty map is returned on every access.
         */
        val componentTypes: Map<String, Class<*>?>
            get() = HashMap()

        /**
         * A null list yields an empty list. Each element uses the no-argument getJsonMap, so its
         * null fields are omitted.
         */
        fun getDiseaseCategoryJsonArrayMap(array: List<DiseaseCategory>?): List<Map<String, Any?>> {
            var ret: MutableList<Map<String, Any?>> = ArrayList()
            if (array != null) {
                ret = ArrayList()
                for (_e in array) {
                    ret.add(_e.getJsonMap())
                }
            }
            return ret
        }
    }
}
