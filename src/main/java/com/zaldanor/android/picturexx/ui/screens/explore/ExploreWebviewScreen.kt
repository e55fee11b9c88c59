/*
 * Shows an Explore article URL in a web view under a top bar with an empty title, and sends every
 * call from the page to the shared GrowIt JS handler tagged as the EXPLORE page.
 */
package com.zaldanor.android.picturexx.ui.screens.explore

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
 * An Explore article: its web page under a top bar; the page's links to plants and other
 * articles go through the common JS bridge.
 */
@Composable
fun ExploreWebviewScreen(navController: NavController, argUrl: String) {
    // The hosting context must be a RuntimePermissionActivity; for any other context the cast
    // fails.
    val activity = LocalContext.current as RuntimePermissionActivity
    Scaffold(topBar = { GlTopAppBar(title = "", navController = navController) }) { padding ->
        GlWebview(Modifier.padding(padding).fillMaxSize(), argUrl, true) {
            // Unlike SimpleWebviewScreen, no startup parameters are injected here. Each page call
            // gets a new handler instance, with the bridge set up on the pattern "*".
            it.initJsb(mutableSetOf("*"), object : JsbWebView.MethodListener {
                override fun jsInvoke(methodInvoke: MethodInvoke, methodCallback: JsbWebView.MethodCallback?) {
                    GrowItCommonJsMethod(activity, GrowItPage.EXPLORE, navController).invoke(methodInvoke, methodCallback)
                }
            })
        }
    }
}
