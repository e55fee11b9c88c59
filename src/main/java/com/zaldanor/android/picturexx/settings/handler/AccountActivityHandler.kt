/*
 * Routes the open-account URL to AccountActivity, passing the request code and login flag of an
 * OpenAccountActivityRequest to AccountActivity.start along with the context
 * AppContext.peekContext() returns.
 */
package com.zaldanor.android.picturexx.settings.handler

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.picturexx.settings.AccountActivity
import com.zaldanor.base.routers.OpenAccountActivityRequest
import com.zaldanor.base.routers.UrlRouter

internal class AccountActivityHandler: RouteHandler<Boolean>  {
    override fun getUrl(): String {
        return UrlRouter.URL_OPEN_ACCOUNT_ACTIVITY
    }

    override fun post(request: RouteRequest<Boolean>) {
        // Any other request type posted to this URL is dropped with no effect or error.
        if (request is OpenAccountActivityRequest) {
            val context = AppContext.peekContext()
            AccountActivity.start(
                context,
                request.requestCode,
                request.forceShowLogin
            )
        }
    }
}
