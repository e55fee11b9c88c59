/*
 * STAND-IN: the sign-in pages' library (not rebuilt, and not the maker's library): the route
 * handlers of what a finished sign-in posts. Its events go to the app's event log; its jump opens
 * the app's conversion page, the purchase guide.
 */
package com.zaldanor.login.google

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.core.route.loginUi.LoginUiLogEventsRequest
import com.zaldanor.android.core.route.loginUi.UrlLoginUi
import com.zaldanor.base.routers.OpenBillingActivityRequest

/** Logs an event of the sign-in pages in the app's event log. */
class LoginUiLogEventsHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlLoginUi.URL_LOG_EVENTS

    override fun post(request: RouteRequest<Boolean>) {
        if (request is LoginUiLogEventsRequest) {
            LogEventRequest(request.eventName).post()
        }
    }
}

/** Opens the page that follows a sign-in: the purchase guide. */
class JumpConvertPageHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlLoginUi.URL_JUMP_CONVERT_PAGE

    override fun post(request: RouteRequest<Boolean>) = OpenBillingActivityRequest("login").post()
}
