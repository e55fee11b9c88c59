/*
 * Holds one CMS search hit parsed from the snake_case JSON of the search answer, and turns it back
 * into such a map. The JSON constructor fills all four required fields or throws. equals, hashCode
 * and toString use those fields rather than the data class's unused constructor value. clone
 * copies each field into a fresh instance through cloneTo.
 */
package com.zaldanor.cmssearch.generatedAPI.kotlinAPI.cmssearch

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * One search hit.
 */
data class IndexModel(private var unused: Int = 0) : APIModelBase<IndexModel>(), Serializable, Cloneable {
    /**
     * All four fields are lateinit, so reading one on an instance built by the no-argument
     * constructor before it is set throws.
     */
    lateinit var uid: String
    lateinit var mainImageUrl: String
    lateinit var commonNames: MutableList<String>
    lateinit var latinName: String

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        // Fields are checked and set in order, so a missing common_names throws after uid and
        // mainImageUrl were set; the exception keeps that half-filled instance from being
        // returned.
        if (!obj.has("uid") || obj.isNull("uid")) throw ParameterCheckFailException("uid is missing in model IndexModel")
        uid = obj.getString("uid")
        if (!obj.has("main_image_url") || obj.isNull("main_image_url")) throw ParameterCheckFailException("mainImageUrl is missing in model IndexModel")
        mainImageUrl = obj.getString("main_image_url")
        if (!obj.has("common_names") || obj.isNull("common_names")) throw ParameterCheckFailException("commonNames is missing in model IndexModel")
        commonNames = obj.getJSONArray("common_names").let { a -> (0 until a.length()).mapTo(ArrayList()) { a.getString(it) } }
        if (!obj.has("latin_name") || obj.isNull("latin_name")) throw ParameterCheckFailException("latinName is missing in model IndexModel")
        latinName = obj.getString("latin_name")
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        // Every field is required, so keepNull has no effect here and the map always has four
        // entries.
        val map = HashMap<String, Any?>()
        map["uid"] = uid
        map["main_image_url"] = mainImageUrl
        map["common_names"] = commonNames
        map["latin_name"] = latinName
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is IndexModel) return false
        return uid == other.uid && mainImageUrl == other.mainImageUrl && commonNames == other.commonNames && latinName == other.latinName
    }

    override fun hashCode(): Int {
        // The class hash seeds the result before each field is mixed in with the factor 31.
        var result = javaClass.hashCode()
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (mainImageUrl?.hashCode() ?: 0)
        result = 31 * result + (commonNames?.hashCode() ?: 0)
        result = 31 * result + (latinName?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = IndexModel()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as IndexModel
        // The base class copies its own state first; each field is then copied through cloneField.
        super.cloneTo(model)
        model.uid = cloneField(uid)
        model.mainImageUrl = cloneField(mainImageUrl)
        model.commonNames = cloneField(commonNames)
        model.latinName = cloneField(latinName)
    }

    override fun toString(): String = "IndexModel(" + "uid=$uid" + ", " + "mainImageUrl=$mainImageUrl" + ", " + "commonNames=$commonNames" + ", " + "latinName=$latinName" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getIndexModelJsonArrayMap(models: List<IndexModel>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()
    }
}
