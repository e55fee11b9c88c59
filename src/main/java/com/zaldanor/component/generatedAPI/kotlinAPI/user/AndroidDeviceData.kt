/*
 * Carries one optional string, gaid, read from and written to the "gaid" key. The JSON constructor
 * never throws for a missing key. getJsonMap either omits the key or writes it as null, depending
 * on keepNull. equals, hashCode and clone work on gaid alone.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.user

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * AndroidDeviceData model
 */
data class AndroidDeviceData(private var unused: Int = 0) : APIModelBase<AndroidDeviceData>(), Serializable, Cloneable {
    var gaid: String? = null

    // Construct from a json object; a missing required field throws ParameterCheckFailException.
    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() {
        // An absent key and JSON null both give null, so an empty object yields a model equal to
        // AndroidDeviceData().
        gaid = if (obj.has("gaid") && !obj.isNull("gaid")) obj.getString("gaid") else null
    }

    /**
     * With keepNull, absent optional fields are written as null; otherwise they are left out.
     */
    fun getJsonMap(keepNull: Boolean): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        // For gaid null, getJsonMap(true) returns {"gaid": null} and getJsonMap(false) returns an
        // empty map.
        if (gaid != null) map["gaid"] = gaid else if (keepNull) map["gaid"] = null
        return map
    }

    override fun getJsonMap(): Map<String, Any?> = getJsonMap(false)

    override fun equals(other: Any?): Boolean {
        if (other !is AndroidDeviceData) return false
        return gaid == other.gaid
    }

    override fun hashCode(): Int {
        var result = javaClass.hashCode()
        // With gaid null the hash is 31 times javaClass.hashCode().
        result = 31 * result + (gaid?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): Any {
        val model = AndroidDeviceData()
        this.cloneTo(model)
        return model
    }

    override fun cloneTo(o: Any?) {
        val model = o as AndroidDeviceData
        super.cloneTo(model)
        model.gaid = cloneField(gaid)
    }

    override fun toString(): String = "AndroidDeviceData(" + "gaid=$gaid" + ")"

    companion object {
        /**
         * A null input list gives an empty list, not null.
         */
        fun getAndroidDeviceDataJsonArrayMap(models: List<AndroidDeviceData>?): List<Map<String, Any?>> =
            models?.map { it.getJsonMap() } ?: ArrayList()
    }
}
