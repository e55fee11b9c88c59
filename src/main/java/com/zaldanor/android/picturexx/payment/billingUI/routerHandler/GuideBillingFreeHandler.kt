/*
 * Handles the route for UrlGuide.URL_FREE by calling BillingGuideUtils.billingDestroy once a
 * GuideBillingFreeRequest is posted; as a post handler it returns no value.
 */
package com.zaldanor.android.picturexx.payment.billingUI.routerHandler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.guide.GuideBillingFreeRequest
import com.zaldanor.android.core.route.guide.UrlGuide
import com.zaldanor.android.picturexx.payment.billingUI.BillingGuideUtils

class GuideBillingFreeHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlGuide.URL_FREE

    override fun post(request: RouteRequest<Boolean>) {
        // Requests of any other type do nothing.
        if (request is GuideBillingFreeRequest) {
            BillingGuideUtils.billingDestroy()
        }
    }
}
