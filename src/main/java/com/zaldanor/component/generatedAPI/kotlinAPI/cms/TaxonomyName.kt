/*
 * Holds a preferred name and a Latin name, both required strings, and an optional list of common
 * names. The JSON constructor checks the two required keys in order, then reads "common_names"
 * element by element if present. getJsonMap writes the same keys back, and keepNull decides
 * whether a missing list is written as null or left out. equals and hashCode tell a null list
 * apart from an empty one.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * TaxonomyName model
 */
data class TaxonomyName(private var unused: Int = 0) : APIModelBase<TaxonomyName>(), Serializable, Cloneable {
    lateinit var preferredName: String
    lateinit var latinName: String
    /**
     * Null means the key was absent or JSON null; an empty array gives an empty list instead.
     */
    var commonNames: MutableList<String>? = null

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        if (!obj.has("preferred_name") || obj.isNull("preferred_name")) throw ParameterCheckFailException("preferredName is missing in model TaxonomyName")
        preferredName = obj.getString("preferred_name")
        if (!obj.has("latin_name") || obj.isNull("latin_name")) throw ParameterCheckFailException("latinName is missing in model TaxonomyName")
        latinName = obj.getString("latin_name")
        // Each element is read with getString, and the new ArrayList keeps the array's order.
        commonNames = if (obj.has("common_names") && !obj.isNull("common_names")) obj.getJSONArray("common_names").let { a -> (0 until a.length()).mapTo(ArrayList()) { a.getString(it) } } else null
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["preferred_name"] = preferredName
        map["latin_name"] = latinName
        // With commonNames null, keepNull true gives three keys and false gives two. An empty list
        // is always written as it is.
        if (commonNames != null) map["common_names"] = commonNames else if (keepNull) map["common_names"] = null
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is TaxonomyName) return false
        // A model without common names and one with an empty list are not equal, since null does
        // not equal an empty list.
        return preferredName == other.preferredName && latinName == other.latinName && commonNames == other.commonNames
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + (preferredName?.hashCode() ?: 0)
        result = 31 * result + (latinName?.hashCode() ?: 0)
        // A null list adds 0, while an empty list adds its hashCode, which is 1 for an empty list.
        result = 31 * result + (commonNames?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = TaxonomyName()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as TaxonomyName
        super.cloneTo(model)
        model.preferredName = cloneField(preferredName)
        model.latinName = cloneField(latinName)
        model.commonNames = cloneField(commonNames)
    }

    override fun toString(): String = "TaxonomyName(" + "preferredName=$preferredName" + ", " + "latinName=$latinName" + ", " + "commonNames=$commonNames" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getTaxonomyNameJsonArrayMap(models: List<TaxonomyName>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()
    }
}
