/*
 * Exposes one JavaScript method, addReminder, to a web page; it takes no parameters and only runs
 * the updatePlant callback supplied by the host screen.
 */
package com.zaldanor.android.picturexx.js.jsmethod

import androidx.navigation.NavController
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.ui.base.RuntimePermissionActivity
import com.zaldanor.base.widget.webview.AbsJsMethod
import com.zaldanor.base.widget.webview.JsbWebView
import com.zaldanor.base.widget.webview.entity.MethodInvoke

class CmsDetailJsMethod(
    activity: RuntimePermissionActivity,
    val page: GrowItPage,
    val navController: NavController,
    val updatePlant: () -> Unit
) : AbsJsMethod(activity, page.name) {

    override fun availableApi(): MutableSet<String> {
        return mutableSetOf(
            "addReminder"
        )
    }

    override fun invoke(methodInvoke: MethodInvoke, methodCallback: JsbWebView.MethodCallback?) {
        super.invoke(methodInvoke, methodCallback)
        // Method names other than addReminder fall through here without effect.
        when (methodInvoke.method) {
            "addReminder" -> {
                updatePlant.invoke()
            }
        }
    }

}
