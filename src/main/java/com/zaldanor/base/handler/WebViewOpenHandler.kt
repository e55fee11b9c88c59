/*
 * Opens a web page in WebViewFragment when a WebViewOpenRequest is posted, passing the request's
 * URL, title, id, headers and cache setting straight through.
 */
package com.zaldanor.base.handler

import android.app.Activity
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.webview.UrlWebView
import com.zaldanor.android.core.route.webview.WebViewOpenRequest
import com.zaldanor.base.fragment.WebViewFragment

class WebViewOpenHandler : RouteHandler<String> {
    override fun getUrl(): String {
        return UrlWebView.URL_OPEN
    }

    override fun post(request: RouteRequest<String>) {
        if (request !is WebViewOpenRequest) {
            return
        }
        // When the peeked context is null or not an Activity, the request is dropped without any
        // log or error.
        val context = AppContext.peekContext()
        if (context is Activity) {
            WebViewFragment.open(
                activity = context,
                webUrl = request.webUrl,
                title = request.title,
                id = request.id,
                logName = request.logName ?: "",
                headers = request.headers,
                cache = request.cache
            )
        }
    }

}
