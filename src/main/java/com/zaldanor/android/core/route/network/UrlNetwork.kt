package com.zaldanor.android.core.route.network

/**
 * Route urls of the network module.
 */
object UrlNetwork {
    const val URL_GET_ADDITIONAL_HTTP_HEADERS = "/network/get_additional_http_headers"
}
