package com.zaldanor.android.picturexx.payment.skumanager

import com.zaldanor.android.picturexx.payment.skumanager.internal.ISkuTest

/**
 * The app's sku configuration: every sku sold, sku tests, the virtual → real sku map and the sku
 * offered when a purchase page is closed. [registerConfigs] makes it the current configuration.
 */
abstract class ASkuConfig {
    abstract var totalSkuList: Map<String, BillingSkuData>
    abstract var skuTests: ArrayList<ISkuTest>
    abstract var virtualSkuMap: Map<String, String>
    abstract var skuForCloseRetain: String

    fun registerConfigs() {
        current = this
    }

    companion object {
        /** The registered configuration, null before registerConfigs. */
        var current: ASkuConfig? = null
            private set
    }
}
