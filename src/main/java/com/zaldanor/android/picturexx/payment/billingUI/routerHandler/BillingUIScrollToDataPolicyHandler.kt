/*
 * Handles a fire-and-forget route by handing the request's sv_top and tv_data_policy to
 * BillingViewUtil.scrollToDataPolicy; it overrides post, not execute, so no value is returned.
 */
package com.zaldanor.android.picturexx.payment.billingUI.routerHandler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.guide.BillingUIScrollToDataPolicyRequest
import com.zaldanor.android.core.route.guide.UrlGuide
import com.zaldanor.android.picturexx.payment.billingUI.BillingViewUtil

class BillingUIScrollToDataPolicyHandler: RouteHandler<Boolean> {
    override fun getUrl(): String = UrlGuide.URL_BILLING_SCROLL_TO_DATA_POLICY

    override fun post(request: RouteRequest<Boolean>) {
        // Any other request type is silently ignored.
        if (request is BillingUIScrollToDataPolicyRequest) {
            BillingViewUtil.scrollToDataPolicy(request.sv_top, request.tv_data_policy)
        }
    }
}
