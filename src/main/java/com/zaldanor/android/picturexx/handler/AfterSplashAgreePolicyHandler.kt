/*
 * Handles posts to the after-splash agree-policy route by running the request's own method, and
 * returns no result.
 */
package com.zaldanor.android.picturexx.handler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.base.routers.UrlRouter
import com.zaldanor.base.routers.business.AfterSplashAgreePolicyRequest

class AfterSplashAgreePolicyHandler : RouteHandler<Any> {
    override fun getUrl() = UrlRouter.URL_AFTER_SPLASH_AGREE_POLICY

    override fun post(request: RouteRequest<Any>) {
        // Requests of any other type are silently ignored.
        if (request is AfterSplashAgreePolicyRequest) {
            request.method()
        }
    }
}
