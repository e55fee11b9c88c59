package com.zaldanor.android.core.route.network

import com.zaldanor.android.core.route.RouteRequest
import java.net.URL

/**
 * Extra HTTP headers for a call to [url].
 */
class GetAdditionalHttpHeadersRequest(val url: URL) :
    RouteRequest<Map<String, String>>(UrlNetwork.URL_GET_ADDITIONAL_HTTP_HEADERS)
