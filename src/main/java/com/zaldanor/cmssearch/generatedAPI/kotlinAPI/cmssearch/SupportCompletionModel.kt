/*
 * Holds a required uid and name string pair, built from a JSONObject that must carry both keys
 * with non-null values. The JSON constructor fills the lateinit fields, getJsonMap turns them back
 * into a plain map, and the companion does the same for a list. Equality and hashing compare both
 * fields, and clone builds a blank instance and then fills it through cloneTo.
 */
package com.zaldanor.cmssearch.generatedAPI.kotlinAPI.cmssearch

import com.zaldanor.android.core.definition.APIModelBase
import com.zaldanor.android.core.definition.ParameterCheckFailException
import org.json.JSONObject
import java.io.Serializable

data class SupportCompletionModel (
    private val unused: Int = 0
) : APIModelBase<SupportCompletionModel>(), Serializable, Cloneable
{

    // Set only by the JSON constructor or cloneTo; reading it on an instance made with the
    // no-argument constructor throws UninitializedPropertyAccessException.
    lateinit var uid: String

    lateinit var name: String

    override fun getJsonMap(): Map<String, Any> {
        return this.getJsonMap(false)
    }

    @Throws(Exception::class)
    constructor(obj: JSONObject) : this() 
    {
        // A missing key and an explicit JSON null both fail here, so getString never runs on
        // either case.
        if (!obj.has("uid") || obj.isNull("uid")) {
            throw ParameterCheckFailException("uid is missing in model SupportCompletionModel")
        }
        uid = obj.getString("uid")

        if (!obj.has("name") || obj.isNull("name")) {
            throw ParameterCheckFailException("name is missing in model SupportCompletionModel")
        }
        name = obj.getString("name")

    }

    fun getJsonMap(keepNull: Boolean): Map<String, Any> {
        val map = HashMap<String, Any>()

        map["uid"] = uid

        map["name"] = name

        return map
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is SupportCompletionModel) return false

        if (this.uid != other.uid) return false

        if (this.name != other.name) return false

        return true;
    }

    override fun hashCode(): Int {
        // Seeding with the class hash ties the result to the runtime class, and each field then
        // folds in as 31 * result + field hash.
        var result: Int = javaClass.hashCode()
        
        result = 31 * result + uid.hashCode()

        result = 31 * result + name.hashCode()

        return result
    }

    override fun clone(): Any {
        // The blank instance leaves both lateinit fields unset until cloneTo assigns them.
        val target = SupportCompletionModel()
        this.cloneTo(target)
        return target
    }

    override fun cloneTo(o: Any?) {
        val target = o as SupportCompletionModel
        super.cloneTo(target)

        target.uid = cloneField(uid)
        target.name = cloneField(name)

    }

    companion object {
        val componentTypes: Map<String, Class<*>>
            get() = HashMap<String, Class<*>>()

        /**
         * A null list yields an empty list rather than null.
         */
        fun getSupportCompletionModelJsonArrayMap(array: List<SupportCompletionModel>?): List<Map<String, Any>> {
            var result: MutableList<Map<String, Any>> = ArrayList()
            if (array != null) {
                result = ArrayList<Map<String, Any>>()
                for (item in array)
                    result.add(item.getJsonMap())
            }
            return result

        }
    }
}
