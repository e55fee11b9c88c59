package com.zaldanor.android.core.route.webview

/**
 * Route urls of the webview module.
 */
object UrlWebView {
    const val URL_OPEN = "/webview/open"
}
