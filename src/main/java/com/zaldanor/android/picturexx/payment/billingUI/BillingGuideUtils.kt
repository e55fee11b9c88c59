package com.zaldanor.android.picturexx.payment.billingUI

import android.app.Activity
import android.widget.Toast
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.adjust.SendPlayStoreSubscriptionRequest
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.core.data.logEventBundleOf
import com.zaldanor.android.guide.base.BasePurchaseActivity
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.payment.skumanager.ASkuConfig
import com.zaldanor.billing.GlBilling
import com.zaldanor.billing.purchase.generatedAPI.kotlinAPI.enums.RestorePolicy

/**
 * The purchase guide's access to billing: prices of the configured skus, purchase and restore from the
 * current purchase page. Nothing here grants premium: the VIP state comes from the server.
 */
object BillingGuideUtils {
    private var loaded: ASkuConfig? = null

    private fun billing(): GlBilling {
        val config = ASkuConfig.current
        if (config != null && loaded !== config) {
            GlBilling.setProducts(config.totalSkuList.values.map {
                GlBilling.Product(it.id, it.productType, it.period, if (it.isTrial) it.tryDuration else 0)
            })
            loaded = config
        }
        return GlBilling
    }

    fun getCurrencyCodeBySku(sku: String): String? = billing().getProduct(sku)?.currencyCode

    fun getPriceBySku(sku: String): String? = billing().getProduct(sku)?.price

    fun getIntroductoryPriceBySku(sku: String): String? = billing().getProduct(sku)?.introductoryPrice

    /**
     * Buys [sku] from the current page. When the purchase does not complete and [showDetain] is set, the
     * page offers its close-retain sku. [notifyOpened] tells that the trial reminder was switched on.
     */
    fun startPurchase(sku: String, showDetain: Boolean = true, notifyOpened: Boolean = false) {
        val activity = AppContext.peekContext() as? Activity ?: return
        LogEventRequest("purchase_start", logEventBundleOf("sku" to sku, "reminder" to notifyOpened)).post()
        billing().launchPurchase(activity, sku) { code, purchase ->
            LogEventRequest("purchase_result", logEventBundleOf("sku" to sku, "code" to code)).post()
            val page = activity as? BasePurchaseActivity
            if (purchase != null) {
                // A completed subscription is reported to Adjust (price in micros).
                val product = billing().getProduct(sku)!!
                SendPlayStoreSubscriptionRequest((product.price.toDouble() * 1_000_000).toLong(), product.currencyCode, sku,
                    purchase.orderId ?: "", purchase.signature, purchase.purchaseToken, purchase.purchaseTime).post()
                page?.postUiCloseRequest()
            } else if (showDetain && page != null && !page.isFinishing) {
                page.showCloseRetain()
            }
        }
    }

    fun restore(policy: RestorePolicy? = null) {
        val activity = AppContext.peekContext() as? Activity
        billing().restore(policy) { skus ->
            LogEventRequest("purchase_restore", logEventBundleOf("count" to skus.size)).post()
            if (skus.isNotEmpty()) {
                (activity as? BasePurchaseActivity)?.postUiCloseRequest()
            } else if (activity != null && !activity.isFinishing) {
                Toast.makeText(activity, R.string.purchase_restore_nothing, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun billingDestroy() {
        GlBilling.release()
    }
}
