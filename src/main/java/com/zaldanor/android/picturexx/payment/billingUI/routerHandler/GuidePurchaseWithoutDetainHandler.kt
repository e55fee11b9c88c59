/*
 * Starts a purchase like the plain purchase route, mapping the sku with SkuManager.getFinalSku,
 * but always passes showDetain = false to BillingGuideUtils.startPurchase.
 */
package com.zaldanor.android.picturexx.payment.billingUI.routerHandler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.guide.GuidePurchaseWithoutDetainRequest
import com.zaldanor.android.core.route.guide.UrlGuide
import com.zaldanor.android.picturexx.payment.billingUI.BillingGuideUtils
import com.zaldanor.android.picturexx.payment.skumanager.SkuManager

class GuidePurchaseWithoutDetainHandler : RouteHandler<String> {
    override fun getUrl(): String = UrlGuide.URL_PURCHASE_WITHOUT_DETAIN

    override fun post(request: RouteRequest<String>) {
        if (request is GuidePurchaseWithoutDetainRequest) {
            val mappingSku = SkuManager.getFinalSku(request.sku ?: return)
            // notifyOpened is not passed, so the default for it in startPurchase applies; a null
            // sku has already returned with nothing started.
            BillingGuideUtils.startPurchase(mappingSku, showDetain = false)
        }
    }
}
