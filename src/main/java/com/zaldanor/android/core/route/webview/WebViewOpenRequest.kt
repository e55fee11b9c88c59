package com.zaldanor.android.core.route.webview

import com.zaldanor.android.core.route.RouteRequest

/**
 * Opens [webUrl] in a web page titled [title].
 */
class WebViewOpenRequest(
    val webUrl: String,
    val title: String = "",
    val id: String = "",
    val logName: String? = null,
    val headers: Map<String, String> = emptyMap(),
    val cache: Boolean = true
) : RouteRequest<String>(UrlWebView.URL_OPEN)
