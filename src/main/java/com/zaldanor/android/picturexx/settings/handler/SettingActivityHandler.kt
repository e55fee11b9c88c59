/*
 * Opens SettingActivity when the settings URL is posted, passing only the peeked context to
 * SettingActivity.start.
 */
package com.zaldanor.android.picturexx.settings.handler

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.picturexx.settings.SettingActivity
import com.zaldanor.base.routers.OpenSettingActivityRequest
import com.zaldanor.base.routers.UrlRouter

internal class SettingActivityHandler: RouteHandler<Boolean>  {
    override fun getUrl(): String {
        return UrlRouter.URL_OPEN_SETTING_ACTIVITY
    }

    override fun post(request: RouteRequest<Boolean>) {
        // Requests of any type other than OpenSettingActivityRequest are ignored; unlike the
        // account route, no request code or other field is read.
        if (request is OpenSettingActivityRequest) {
            val context = AppContext.peekContext()
            SettingActivity.start(
                context
            )
        }
    }
}
