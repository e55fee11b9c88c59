/*
 * Holds a CMS disease record parsed from JSON. uid is required, and the constructor throws without
 * it; common_name is optional and stays null when it is absent or JSON null. getJsonMap writes the
 * fields back under their snake_case keys. equals and hashCode use both fields and ignore the
 * unused constructor value.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * CmsDisease model
 */
data class CmsDisease(private var unused: Int = 0) : APIModelBase<CmsDisease>(), Serializable, Cloneable {
    lateinit var uid: String
    var commonName: String? = null

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        if (!obj.has("uid") || obj.isNull("uid")) throw ParameterCheckFailException("uid is missing in model CmsDisease")
        uid = obj.getString("uid")
        commonName = if (obj.has("common_name") && !obj.isNull("common_name")) obj.getString("common_name") else null
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["uid"] = uid
        // keepNull only matters for this field: with uid "a" and no name, the map is {uid=a}
        // without keepNull and {uid=a, common_name=null} with it.
        if (commonName != null) map["common_name"] = commonName else if (keepNull) map["common_name"] = null
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is CmsDisease) return false
        return uid == other.uid && commonName == other.commonName
    }

    override fun hashCode(): Int {
        // The class hash seeds the result, and a null commonName adds 0.
        var result = javaClass.hashCode()
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (commonName?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = CmsDisease()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as CmsDisease
        // Base state is copied first; commonName is passed to cloneField even when it is null.
        super.cloneTo(model)
        model.uid = cloneField(uid)
        model.commonName = cloneField(commonName)
    }

    override fun toString(): String = "CmsDisease(" + "uid=$uid" + ", " + "commonName=$commonName" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getCmsDiseaseJsonArrayMap(models: List<CmsDisease>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()
    }
}
