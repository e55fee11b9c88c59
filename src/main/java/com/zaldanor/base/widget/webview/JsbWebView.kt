/*
 * Bridges a web page and native code: the page calls window.jsb.invoke with a JSON call, which
 * Bridge parses, checks against the names allowed by initJsb and hands to the listener on the main
 * thread. A callback exists only when the call carried a callbackId, and it sends results back by
 * evaluating window.jsbCallback. initJsb must be called before the page invokes anything, or every
 * call is dropped because no name is allowed.
 */
package com.zaldanor.base.widget.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaldanor.base.widget.webview.entity.MethodInvoke

/**
 * A WebView whose page calls native methods by name through `window.jsb.invoke(json)` (json:
 * {"method": name, "params": {...}, "callbackId": id}) and reads its start parameters through
 * `window.jsb.getStartupParams()`. Results go back through `window.jsbCallback(id, json)`.
 */
@SuppressLint("SetJavaScriptEnabled")
open class JsbWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    interface MethodCallback {
        fun onResult(result: Any?)
    }

    interface MethodListener {
        fun jsInvoke(methodInvoke: MethodInvoke, methodCallback: MethodCallback?)
    }

    private var allowMethods: Set<String> = emptySet()
    private var listener: MethodListener? = null
    private var startupParams: Map<String, Any?> = emptyMap()
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(Bridge(), "jsb")
    }

    /** Lets the page call the methods in [methods] ("*" for any) on [methodListener]. */
    fun initJsb(methods: MutableSet<String>, methodListener: MethodListener) {
        allowMethods = methods
        listener = methodListener
    }

    fun setInjectStartupParams(params: Map<String, Any?>) {
        startupParams = params
    }

    inner class Bridge {
        @JavascriptInterface
        fun getStartupParams(): String = gson.toJson(startupParams)

        @JavascriptInterface
        fun invoke(json: String) {
            val call: Map<String, Any?> = gson.fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)
            val method = call["method"] as? String ?: return
            if ("*" !in allowMethods && method !in allowMethods) return
            @Suppress("UNCHECKED_CAST")
            val invoke = MethodInvoke(method, call["params"] as? Map<String, Any?> ?: emptyMap())
            // Gson reads JSON numbers in an untyped map as Double, so a whole-number Double
            // becomes its integer text to give the page back the id it sent: 7.0 gives "7", 7.5
            // stays "7.5", and a string id is kept as is.
            val callbackId = call["callbackId"]?.let { if (it is Double && it % 1.0 == 0.0) it.toLong().toString() else it.toString() }
            val callback = callbackId?.let {
                object : MethodCallback {
                    override fun onResult(result: Any?) {
                        mainHandler.post { evaluateJavascript("window.jsbCallback('$it', ${gson.toJson(result)})", null) }
                    }
                }
            }
            // JavascriptInterface methods run on a WebView background thread, so posting moves the
            // listener call to the main thread; the listener is read when the post runs, not when
            // the call arrives.
            mainHandler.post { listener?.jsInvoke(invoke, callback) }
        }
    }
}
