/*
 * Answers a routed yes-or-no query from the currency code of the request's sku.
 */
package com.zaldanor.android.picturexx.payment.billingUI.routerHandler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.guide.BillingUIIsCanadaRequest
import com.zaldanor.android.core.route.guide.UrlGuide
import com.zaldanor.android.picturexx.payment.billingUI.BillingGuideUtils

class BillingUIIsCanadaHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlGuide.URL_IS_CANADA_GOOGLE_ACCOUNT

    override fun execute(request: RouteRequest<Boolean>): Boolean? {
        if (request is BillingUIIsCanadaRequest) {
            // The sku goes in as given, without the SkuManager.getFinalSku mapping.
            val currencyCode = BillingGuideUtils.getCurrencyCodeBySku(request.sku)
            // True only for CAD or JPY; every other code gives false, as does a request of another
            // type.
            return currencyCode == "CAD" || currencyCode == "JPY"
        }
        return false
    }
}
