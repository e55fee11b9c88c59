package com.zaldanor.android.core.definition

import org.json.JSONObject
import java.util.Date

/**
 * The Kotlin half of APIModelBase: deep copies of field values, in both call forms the models use
 * (cloneField(x) and x.cloneField()), and the boolean rule of the responses.
 */
abstract class APIModelSupport {

    /** A deep copy of a field value: models are cloned, lists, maps and dates copied. */
    @Suppress("UNCHECKED_CAST")
    protected fun <F> cloneField(value: F?): F = copy(value) as F

    @JvmName("cloneFieldOf")
    protected fun <F> F.cloneField(): F = cloneField(this)

    protected fun parseBoolean(obj: JSONObject, key: String): Boolean = APIBase.toBoolean(obj.opt(key))

    private fun copy(value: Any?): Any? = when (value) {
        is APIModelBase<*> -> value.clone()
        is Date -> value.clone()
        is List<*> -> value.mapTo(ArrayList()) { copy(it) }
        is Map<*, *> -> value.entries.associateTo(HashMap()) { it.key to copy(it.value) }
        else -> value
    }
}
