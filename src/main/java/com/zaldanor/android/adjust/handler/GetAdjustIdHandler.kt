/*
 * Answers the route for the Adjust device id by blocking the calling thread on GlAdjust.getAdid()
 * for at most 2000 ms.
 */
package com.zaldanor.android.adjust.handler

import com.zaldanor.android.adjust.GlAdjust
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.adjust.GetAdjustIdRequest
import com.zaldanor.android.core.route.adjust.UrlAdjust
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

class GetAdjustIdHandler : RouteHandler<String?> {
    override fun getUrl(): String
        = UrlAdjust.URL_ADJUST_GET_ADJUST_ID

    override fun execute(request: RouteRequest<String?>): String {
        if (request is GetAdjustIdRequest) {
            // A timeout or a null id both give an empty string, as does any other request type.
            return runBlocking { withTimeoutOrNull(2000) { GlAdjust.getAdid() } } ?: ""
        }
        return ""
    }
}
