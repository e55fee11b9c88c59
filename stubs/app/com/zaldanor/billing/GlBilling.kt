/*
 * STAND-IN for the maker's billing library (com.zaldanor.billing over Play Billing), which is not part
 * of this project. Nothing real stands behind it: it knows the products the app gives it, with plain list
 * prices by billing period in the currency of the default locale; no purchase ever completes (every purchase ends with
 * BillingResponseCode.SERVICE_UNAVAILABLE) and a restore finds nothing, so the user stays unpaid.
 * VIP state comes from the server alone.
 */
package com.zaldanor.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zaldanor.billing.purchase.generatedAPI.kotlinAPI.enums.RestorePolicy
import java.util.Currency
import java.util.Locale

object GlBilling {
    /** A product of the store: [period] 1 monthly, 2 yearly; [trialDays] 0 without a free trial. */
    class Product(val sku: String, val productType: String, val period: Int, val trialDays: Int) {
        /** The currency of the store account: here the one of the default locale's country (USD without one). */
        val currencyCode: String get() = try { Currency.getInstance(Locale.getDefault()).currencyCode } catch (e: Exception) { "USD" }
        val price = if (period == 2) "29.99" else "4.99"
        /** The price of the first period: free during a trial, else the list price. */
        val introductoryPrice = if (trialDays > 0) "0.00" else price
    }

    private val products = HashMap<String, Product>()
    private val main = Handler(Looper.getMainLooper())

    fun setProducts(list: List<Product>) {
        products.clear()
        list.forEach { products[it.sku] = it }
    }

    fun getProduct(sku: String): Product? = products[sku]

    /** Starts the purchase flow of [sku]; [listener] gets the response code and the completed purchase (never here). */
    fun launchPurchase(activity: Activity, sku: String, listener: (responseCode: Int, purchase: Purchase?) -> Unit) {
        val code = if (products.containsKey(sku)) BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
        else BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
        main.post { listener(code, null) }
    }

    /** Looks for the user's earlier purchases; [listener] gets the skus found (none here). */
    fun restore(policy: RestorePolicy?, listener: (skus: List<String>) -> Unit) {
        main.post { listener(emptyList()) }
    }

    fun isPaid(): Boolean = false

    fun release() {
        main.removeCallbacksAndMessages(null)
    }
}
