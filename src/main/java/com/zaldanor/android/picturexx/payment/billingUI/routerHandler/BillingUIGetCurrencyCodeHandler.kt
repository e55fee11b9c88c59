/*
 * Answers the routed currency-code query: the request's sku is mapped through
 * SkuManager.getFinalSku, then BillingGuideUtils.getCurrencyCodeBySku reads the code for the
 * mapped sku.
 */
package com.zaldanor.android.picturexx.payment.billingUI.routerHandler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.guide.BillingUIGetCurrencyCodeRequest
import com.zaldanor.android.core.route.guide.UrlGuide
import com.zaldanor.android.picturexx.payment.billingUI.BillingGuideUtils
import com.zaldanor.android.picturexx.payment.skumanager.SkuManager

class BillingUIGetCurrencyCodeHandler : RouteHandler<String> {

    override fun getUrl(): String = UrlGuide.URL_CURRENCY_SYMBOL

    override fun execute(request: RouteRequest<String>): String? {
        if (request is BillingUIGetCurrencyCodeRequest) {
            // A null sku returns null at once, while a request of any other type returns the empty
            // string instead.
            val mappingSku = SkuManager.getFinalSku(request.sku ?: return null)
            return BillingGuideUtils.getCurrencyCodeBySku(mappingSku)
        }
        return ""
    }
}
