/*
 * Answers device-id route requests synchronously with the id stored in PersistData, ignoring the
 * request's contents.
 */
package com.zaldanor.base.handler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.billing.UrlBilling
import com.zaldanor.android.core.utils.data.PersistData

class GetDeviceIdHandler : RouteHandler<String> {
    override fun getUrl(): String {
        return UrlBilling.URL_GET_DEVICE_ID
    }

    override fun execute(request: RouteRequest<String>): String? {
       return PersistData.getDeviceId()
    }
}
