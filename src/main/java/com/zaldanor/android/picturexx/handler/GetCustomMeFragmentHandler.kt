/*
 * Answers the custom Me fragment route with a new, empty Fragment on each call.
 */
package com.zaldanor.android.picturexx.handler

import androidx.fragment.app.Fragment
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.base.routers.UrlRouter

class GetCustomMeFragmentHandler : RouteHandler<Fragment> {
    override fun getUrl() = UrlRouter.URL_GET_CUSTOM_ME_FRAGMENT

    /**
     * The request is never inspected.
     */
    override fun execute(request: RouteRequest<Fragment>): Fragment {
        return Fragment()
    }
}
