/*
 * Pairs a required uid string with a required TaxonomyName parsed from the nested "name" object.
 * Parsing goes through the TaxonomyName JSON constructor, so a name lacking preferred_name or
 * latin_name fails the whole model with that class's ParameterCheckFailException. getJsonMap nests
 * the name's own map, and clone, equals and hashCode cover both properties.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * SimpleCmsName model
 */
data class SimpleCmsName(private var unused: Int = 0) : APIModelBase<SimpleCmsName>(), Serializable, Cloneable {
    /**
     * Both properties are lateinit: on an instance from the no-arg constructor, any read before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var uid: String
    lateinit var name: TaxonomyName

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        if (!obj.has("uid") || obj.isNull("uid")) throw ParameterCheckFailException("uid is missing in model SimpleCmsName")
        uid = obj.getString("uid")
        if (!obj.has("name") || obj.isNull("name")) throw ParameterCheckFailException("name is missing in model SimpleCmsName")
        // objectOf turns an empty JSON array into an empty object, which then fails TaxonomyName's
        // check on preferred_name. Any other non-object value throws ClassCastException.
        name = TaxonomyName(objectOf(obj.get("name")))
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["uid"] = uid
        // The nested map comes from the name's no-argument getJsonMap, so absent common names are
        // left out even when keepNull is true here.
        map["name"] = name.getJsonMap()
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is SimpleCmsName) return false
        return uid == other.uid && name == other.name
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = SimpleCmsName()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as SimpleCmsName
        super.cloneTo(model)
        model.uid = cloneField(uid)
        model.name = cloneField(name)
    }

    override fun toString(): String = "SimpleCmsName(" + "uid=$uid" + ", " + "name=$name" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getSimpleCmsNameJsonArrayMap(models: List<SimpleCmsName>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()

        // An empty JSON array stands in for an empty object.
        private fun objectOf(value: Any): JSONObject =
            if (value is JSONArray && value.length() == 0) JSONObject() else value as JSONObject
    }
}
