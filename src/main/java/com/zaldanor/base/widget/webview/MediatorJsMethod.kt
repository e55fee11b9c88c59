package com.zaldanor.base.widget.webview

import android.app.Activity
import com.zaldanor.base.widget.webview.entity.MethodInvoke

/**
 * Joins several [AbsJsMethod]s under one name: a call goes to every merged method that lists it.
 */
class MediatorJsMethod(activity: Activity, methodName: String) : AbsJsMethod(activity, methodName) {
    private val methods = mutableListOf<AbsJsMethod>()

    fun mergeJsMethod(vararg jsMethods: AbsJsMethod) {
        methods.addAll(jsMethods)
    }

    override fun availableApi(): MutableSet<String> = methods.flatMapTo(mutableSetOf()) { it.availableApi() }

    override fun invoke(methodInvoke: MethodInvoke, methodCallback: JsbWebView.MethodCallback?) {
        super.invoke(methodInvoke, methodCallback)
        methods.filter { methodInvoke.method in it.availableApi() }.forEach { it.invoke(methodInvoke, methodCallback) }
    }
}
