/*
 * Models a CMS tag value with one required enum field, `type`, which is read from a JSON object
 * and written back as its integer value under the key "type". Equality, hashing and cloning all go
 * through that one field.
 */
package com.zaldanor.component.generatedAPI.kotlinAPI.cms

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.CmsTagValueType
import org.json.JSONObject
import java.io.Serializable

data class CmsTagValue(private val unused: Int = 0): APIModelBase<CmsTagValue>(), Serializable, Cloneable {
    /**
     * Being lateinit, reading `type` throws until the JSON constructor or `cloneTo` has set it.
     */
    lateinit var type: CmsTagValueType

    @Throws(Exception::class)
    constructor(obj: JSONObject) : this(){
        // A missing key and an explicit JSON null both fail here, so `fromValue` only ever gets an
        // integer.
        if(!obj.has("type") || obj.isNull("type")) throw ParameterCheckFailException("type is missing in model CmsTagValue")
        this.type = CmsTagValueType.fromValue(obj.getInt("type"))
    }

    override fun getJsonMap(): Map<String, Any> =
        getJsonMap(false)

    fun getJsonMap(keepNull: Boolean): Map<String, Any> {
        val body= HashMap<String, Any>()
        body["type"] = this.type.value

        return body
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is CmsTagValue) {
            return false
        }

        return this.type == other.type
    }

    override fun hashCode(): Int {
       var hash = 0
       hash = hash * 31 + javaClass.hashCode()
       hash = hash * 31 + this.type.hashCode()
       return hash
    }

    public override fun clone(): Any {
        // The clone starts empty, then `cloneTo` lets the base class copy its state before `type`
        // is copied.
        val modelCloned = CmsTagValue()
        this.cloneTo(modelCloned)
        return modelCloned
    }
    override fun cloneTo(o: Any?) {
        val model = o as CmsTagValue
        super.cloneTo(model)
        model.type = (this.cloneField(this.type) as CmsTagValueType)
    }

    companion object {
        @Throws()
        fun getCmsTagValueJsonArrayMap(array : List<CmsTagValue>?): List<Map<String, Any>> {
            // A null list yields an empty list rather than null.
            val resultArray = array?.map { e -> e.jsonMap } ?: mutableListOf()
            return resultArray
        }

        val componentTypes: Map<String, Class<*>>
            get() = HashMap<String, Class<*>>()
    }
}
