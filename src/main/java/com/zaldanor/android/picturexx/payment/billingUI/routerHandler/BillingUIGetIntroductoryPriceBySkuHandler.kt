/*
 * Answers the routed introductory-price query by mapping the request's sku with
 * SkuManager.getFinalSku and reading the price of the mapped sku from
 * BillingGuideUtils.getIntroductoryPriceBySku.
 */
package com.zaldanor.android.picturexx.payment.billingUI.routerHandler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.guide.BillingUIGetIntroductoryPriceBySkuRequest
import com.zaldanor.android.core.route.guide.UrlGuide
import com.zaldanor.android.picturexx.payment.billingUI.BillingGuideUtils
import com.zaldanor.android.picturexx.payment.skumanager.SkuManager

class BillingUIGetIntroductoryPriceBySkuHandler : RouteHandler<String> {
    override fun getUrl(): String = UrlGuide.URL_BILLING_GET_INTRODUCTORY_PRICE

    override fun execute(request: RouteRequest<String>): String? {
        if (request is BillingUIGetIntroductoryPriceBySkuRequest) {
            // A null sku ends execute with null, while a request that is not a
            // BillingUIGetIntroductoryPriceBySkuRequest yields the empty string.
            val mappingSku = SkuManager.getFinalSku(request.sku ?: return null)
            return BillingGuideUtils.getIntroductoryPriceBySku(mappingSku)
        }
        return ""
    }
}
