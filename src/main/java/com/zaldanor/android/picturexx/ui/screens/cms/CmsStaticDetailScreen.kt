/*
 * Renders a CMS static page inside a web view for a given uid and content type. The composable
 * asks CmsStaticViewModel for a URL state and hands that state to GrowItLoading. Inside it,
 * GlWebview loads the light URL from the same state. When the web view is created, it installs a
 * JS bridge whose calls are routed through a mediator merged with the shared GrowItCommonJsMethod
 * handlers, then injects the startup parameters or an empty map.
 */
package com.zaldanor.android.picturexx.ui.screens.cms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.js.jsmethod.GrowItCommonJsMethod
import com.zaldanor.android.picturexx.ui.components.GlWebview
import com.zaldanor.android.picturexx.ui.components.GrowItLoading
import com.zaldanor.android.picturexx.viewmodel.CmsStaticViewModel
import com.zaldanor.android.ui.base.RuntimePermissionActivity
import com.zaldanor.base.widget.webview.JsbWebView
import com.zaldanor.base.widget.webview.MediatorJsMethod
import com.zaldanor.base.widget.webview.entity.MethodInvoke

@Composable
fun CmsStaticDetailScreen(
    navController: NavController,
    contentType: String,
    uid: String,
    startParams: Map<String, Any?>? = null,
    model: CmsStaticViewModel = viewModel(),
) {
    // The cast throws ClassCastException unless the composition's context is a
    // RuntimePermissionActivity, so this screen must be hosted in one.
    val activity: RuntimePermissionActivity = LocalContext.current as RuntimePermissionActivity
    val cmsStaticUrl = model.getCmsStaticUrl(uid = uid, contentType = contentType)
    Scaffold { innerPadding ->
        GrowItLoading(
            modifier = Modifier.padding(top = 0.dp, bottom = innerPadding.calculateBottomPadding()),
            state = cmsStaticUrl.value,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) lets the web view take the Column's remaining height, and the URL
                // falls back to an empty string while data, result or cmsStaticUrl is null.
                GlWebview(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    url = cmsStaticUrl.value.data?.result?.cmsStaticUrl?.lightUrl ?: "",
                    visibleIndicator = true,
                    onCreated = {
                        it.initJsb(
                            mutableSetOf("*"),
                            object : JsbWebView.MethodListener {
                                override fun jsInvoke(
                                    methodInvoke: MethodInvoke,
                                    methodCallback: JsbWebView.MethodCallback?,
                                ) {
                                    // A fresh mediator is built on every JS call, merging the
                                    // common handlers tagged with GrowItPage.CMS_STATIC_DETAIL and
                                    // this navController before dispatching the invocation and its
                                    // optional callback.
                                    val method = MediatorJsMethod(activity, "CMS_STATIC_DETAIL")
                                    method.mergeJsMethod(GrowItCommonJsMethod(activity, GrowItPage.CMS_STATIC_DETAIL, navController))
                                    method.invoke(methodInvoke, methodCallback)
                                }
                            }
                        )
                        it.setInjectStartupParams(startParams?:mutableMapOf())
                    }
                )
            }
        }
    }
}
