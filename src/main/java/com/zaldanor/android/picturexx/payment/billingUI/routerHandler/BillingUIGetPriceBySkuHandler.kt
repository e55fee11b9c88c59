/*
 * Answers the routed price query: the request's sku goes through SkuManager.getFinalSku and the
 * mapped sku is priced by BillingGuideUtils.getPriceBySku.
 */
package com.zaldanor.android.picturexx.payment.billingUI.routerHandler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.guide.BillingUIGetPriceBySkuRequest
import com.zaldanor.android.core.route.guide.UrlGuide
import com.zaldanor.android.picturexx.payment.billingUI.BillingGuideUtils
import com.zaldanor.android.picturexx.payment.skumanager.SkuManager

class BillingUIGetPriceBySkuHandler : RouteHandler<String> {
    override fun getUrl(): String = UrlGuide.URL_BILLING_GET_PRICE

    override fun execute(request: RouteRequest<String>): String? {
        if (request is BillingUIGetPriceBySkuRequest) {
            // Null comes back when the sku is null, and the empty string comes back for a request
            // of another type.
            val mappingSku = SkuManager.getFinalSku(request.sku ?: return null)
            return BillingGuideUtils.getPriceBySku(mappingSku)
        }
        return ""
    }
}
