/*
 * Reports whether cookie control is enabled by reading the persisted
 * agreement_cookie_control_enabled value.
 */
package com.zaldanor.android.base.agreement.handler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.agreement.UrlAgreement
import com.zaldanor.android.core.utils.data.PersistData

class IsCookieControlEnabledHandler : RouteHandler<Boolean> {
    override fun getUrl(): String
        = UrlAgreement.URL_IS_COOKIE_CONTROL_ENABLED

    /**
     * The return type is nullable, so callers must handle null as well as true or false.
     */
    override fun execute(request: RouteRequest<Boolean>): Boolean? {
        return PersistData.get("agreement_cookie_control_enabled")
    }
}
