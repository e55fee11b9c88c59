/*
 * Hosts a titled web page whose script calls go to the shared GrowIt JS method handler under the
 * given page name. A null title shows an empty top bar, and a null map is injected as an empty
 * one.
 */
package com.zaldanor.android.picturexx.ui.screens.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.js.jsmethod.GrowItCommonJsMethod
import com.zaldanor.android.picturexx.ui.components.GlTopAppBar
import com.zaldanor.android.picturexx.ui.components.GlWebview
import com.zaldanor.android.ui.base.RuntimePermissionActivity
import com.zaldanor.base.widget.webview.JsbWebView
import com.zaldanor.base.widget.webview.entity.MethodInvoke

/**
 * A web page with a title (e.g. a checklist item's page): the page gets [hashMap] as its start
 * parameters and calls the common JS methods as [pageName].
 */
@Composable
fun SimpleWebviewScreen(
    navController: NavController,
    title: String?,
    url: String,
    pageName: GrowItPage,
    hashMap: Map<String, String>?,
) {
    // The hosting context must be a RuntimePermissionActivity; for any other context the cast
    // fails.
    val activity = LocalContext.current as RuntimePermissionActivity
    Scaffold(topBar = { GlTopAppBar(title = title ?: "", navController = navController) }) { padding ->
        GlWebview(Modifier.padding(padding).fillMaxSize(), url, true) {
            // The bridge is set up with the pattern "*". Each call from the page builds a new
            // GrowItCommonJsMethod and forwards the invoke and its callback, which may be null.
            it.initJsb(mutableSetOf("*"), object : JsbWebView.MethodListener {
                override fun jsInvoke(methodInvoke: MethodInvoke, methodCallback: JsbWebView.MethodCallback?) {
                    GrowItCommonJsMethod(activity, pageName, navController).invoke(methodInvoke, methodCallback)
                }
            })
            it.setInjectStartupParams(hashMap ?: emptyMap())
        }
    }
}
