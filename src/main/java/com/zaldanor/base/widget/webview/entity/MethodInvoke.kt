package com.zaldanor.base.widget.webview.entity

/**
 * One call from a web page: the method's name and its parameters as parsed from JSON (JS numbers
 * arrive as Double, objects as maps).
 */
class MethodInvoke(val method: String, val params: Map<String, Any?> = emptyMap()) {

    fun getStringParams(key: String): String? = params[key] as? String

    /** The object under key, or an empty map when it is missing or no object. */
    fun getMapParams(key: String): Map<String, Any> =
        (params[key] as? Map<*, *>)?.entries?.mapNotNull { (k, v) -> if (k is String && v != null) k to v else null }
            ?.toMap() ?: emptyMap()

    fun getIntParams(key: String): Number? = params[key] as? Number
}
