/*
 * Starts a purchase from a routed request: the sku is mapped through SkuManager.getFinalSku and
 * passed, with the request's showDetain and notifyOpened flags, to
 * BillingGuideUtils.startPurchase.
 */
package com.zaldanor.android.picturexx.payment.billingUI.routerHandler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.guide.GuidePurchaseRequest
import com.zaldanor.android.core.route.guide.UrlGuide
import com.zaldanor.android.picturexx.payment.billingUI.BillingGuideUtils
import com.zaldanor.android.picturexx.payment.skumanager.SkuManager

class GuidePurchaseHandler : RouteHandler<String> {
    override fun getUrl(): String = UrlGuide.URL_PURCHASE

    override fun post(request: RouteRequest<String>) {
        if (request is GuidePurchaseRequest) {
            // A null sku returns from post before any mapping or purchase happens.
            val mappingSku = SkuManager.getFinalSku(request.sku ?: return)
            BillingGuideUtils.startPurchase(mappingSku, showDetain = request.showDetain, notifyOpened = request.notifyOpened)
        }
    }
}
