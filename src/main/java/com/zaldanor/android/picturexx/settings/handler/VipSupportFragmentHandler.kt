/*
 * Opens VipSupportFragment through FragmentHelper when the VIP support URL is posted, launching it
 * from the context AppContext.peekContext() returns.
 */
package com.zaldanor.android.picturexx.settings.handler

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.picturexx.settings.fragment.setting.VipSupportFragment
import com.zaldanor.android.ui.base.FragmentHelper
import com.zaldanor.base.routers.OpenVipSupportFragmentRequest
import com.zaldanor.base.routers.UrlRouter

internal class VipSupportFragmentHandler: RouteHandler<Boolean>  {
    override fun getUrl(): String {
        return UrlRouter.URL_OPEN_VIP_SUPPORT_FRAGMENT
    }

    override fun post(request: RouteRequest<Boolean>) {
        // ContactUsHandler posts this same request type, while any other type posted to this URL
        // is ignored and nothing opens.
        if (request is OpenVipSupportFragmentRequest) {
            val context = AppContext.peekContext()
            FragmentHelper.open(VipSupportFragment::class.java)
                .launch(context)
        }
    }
}
