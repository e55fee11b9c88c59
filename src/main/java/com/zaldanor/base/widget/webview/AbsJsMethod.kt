package com.zaldanor.base.widget.webview

import android.app.Activity
import android.util.Log
import com.zaldanor.base.widget.webview.entity.MethodInvoke

/**
 * A named set of methods a web page may call through a [JsbWebView]; subclasses list them in
 * [availableApi] and act on them in [invoke].
 */
abstract class AbsJsMethod(val activity: Activity, val name: String) {

    abstract fun availableApi(): MutableSet<String>

    open fun invoke(methodInvoke: MethodInvoke, methodCallback: JsbWebView.MethodCallback?) {
        Log.d("JsMethod", "$name invoke ${methodInvoke.method}")
    }
}
