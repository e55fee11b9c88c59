/*
 * Turns JavaScript calls from a web page into navigation on the shared NavController. invoke
 * matches the method name, reads its parameters from the MethodInvoke and routes to the CMS detail
 * screen, a static detail screen fed a Bundle, an explore web view, or a back stack pop. A call
 * missing a required parameter is dropped without any navigation.
 */
package com.zaldanor.android.picturexx.js.jsmethod

import android.os.Bundle
import androidx.navigation.NavController
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.extensions.navigate
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.ui.base.RuntimePermissionActivity
import com.zaldanor.base.widget.webview.AbsJsMethod
import com.zaldanor.base.widget.webview.JsbWebView
import com.zaldanor.base.widget.webview.entity.MethodInvoke

class GrowItCommonJsMethod(
    activity: RuntimePermissionActivity,
    val page: GrowItPage,
    val navController: NavController,
) : AbsJsMethod(activity, page.name) {

    override fun availableApi(): MutableSet<String> {
        return mutableSetOf("jumpUid", "jumpUidByContentType", "pop", "back", "clickExplores")
    }

    override fun invoke(methodInvoke: MethodInvoke, methodCallback: JsbWebView.MethodCallback?) {
        super.invoke(methodInvoke, methodCallback)
        when (methodInvoke.method) {
            "clickExplores" -> {
                // Only a String linkUrl inside the item map is used; if it is absent or of another
                // type, navigation is skipped.
                val map = methodInvoke.getMapParams("item")
                (map["linkUrl"] as? String)?.let {
                    clickExplores(it)
                }
            }

            "jumpUid" -> {
                methodInvoke.getStringParams("uid")?.let {
                    jumpUid(navController, it)
                }
            }

            "pop" -> {
                pop()
            }

            "back" -> {
                back()
            }

            "jumpUidByContentType" -> {
                // Both uid and contentType must be present, while startupParams is passed on
                // without a null check.
                methodInvoke.getStringParams("uid")?.let { uid ->
                    methodInvoke.getStringParams("contentType")?.let { contentType ->
                        methodInvoke.getMapParams("startupParams").let { startupParams ->
                            jumpUidByContentType(uid, contentType, startupParams)
                        }
                    }
                }
            }
        }
    }

    /**
     * back and pop do the same thing: each pops one entry off the back stack.
     */
    private fun back() {
        navController.popBackStack()
    }

    private fun jumpUid(navHostController: NavController, uid: String) {
        // The current GrowItPage is passed along with the uid.
        Screen.CmsDetail.navigate(navHostController, uid, page, null)
    }

    private fun jumpUidByContentType(
        uid: String,
        contentType: String,
        startupParams: Map<String, Any>
    ) {
        val bundle = Bundle()
        // JS numbers arrive as Double; whole values in Int range are stored as Int
        startupParams.forEach { (key, value) ->
            if (value is Double && value < Int.MAX_VALUE && value > Int.MIN_VALUE && value.toInt()
                    .toDouble() == value
            ) {
                bundle.putInt(key, value.toInt())
            } else {
                if (value is Int) {
                    bundle.putInt(key, value)
                } else {
                    // Booleans, strings, nested maps and any other values are stored in their
                    // toString form.
                    bundle.putString(key, value.toString())
                }
            }
        }
        // These are written after the loop, so they override any startup entries with the same
        // keys.
        bundle.putString("contentType", contentType)
        bundle.putString("uid", uid)
        navController.navigate(Screen.CmsStaticDetail.route, bundle)
    }

    private fun pop() {
        navController.popBackStack()
    }

    private fun clickExplores(url: String) {
        Screen.ExploreWebview.navigate(navController, url)
    }
}
