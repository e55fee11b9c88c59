/*
 * Opens ProfileFragment through FragmentHelper when the profile URL is posted, launching it from
 * the context AppContext.peekContext() returns.
 */
package com.zaldanor.android.picturexx.settings.handler

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.picturexx.settings.fragment.setting.ProfileFragment
import com.zaldanor.android.ui.base.FragmentHelper
import com.zaldanor.base.routers.OpenProfileFragmentRequest
import com.zaldanor.base.routers.UrlRouter

internal class ProfileFragmentHandler: RouteHandler<Boolean>  {
    override fun getUrl(): String {
        return UrlRouter.URL_OPEN_PROFILE_FRAGMENT
    }

    override fun post(request: RouteRequest<Boolean>) {
        // Only OpenProfileFragmentRequest instances are served, and any other type does nothing;
        // only the fragment class is passed on, so no data from the request reaches the page.
        if (request is OpenProfileFragmentRequest) {
            val context = AppContext.peekContext()
            FragmentHelper.open(ProfileFragment::class.java)
                .launch(context)
        }
    }
}
