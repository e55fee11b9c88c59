/*
 * Passes a Play Store subscription purchase from a route request to Adjust. It builds an
 * AdjustPlayStoreSubscription from the request's price, currency, sku, order id, signature and
 * purchase token, sets the purchase time separately, and tracks it.
 */
package com.zaldanor.android.adjust.handler

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.adjust.SendPlayStoreSubscriptionRequest
import com.zaldanor.android.core.route.adjust.UrlAdjust

class SendPlayStoreSubscriptionHandler : RouteHandler<Boolean?> {
    override fun getUrl(): String
        = UrlAdjust.URL_ADJUST_SEND_SUBSCRIPTION

    override fun post(request: RouteRequest<Boolean?>) {
        // Requests of any other type are dropped with no effect.
        if (request is SendPlayStoreSubscriptionRequest) {
            request.apply {
                val subscription = AdjustPlayStoreSubscription(
                    price, currency,
                    sku, orderId,
                    signature, purchaseToken
                )
                subscription.purchaseTime = purchaseTime
                Adjust.trackPlayStoreSubscription(subscription)
            }
        }
    }
}
