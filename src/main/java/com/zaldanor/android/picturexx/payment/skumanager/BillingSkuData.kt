package com.zaldanor.android.picturexx.payment.skumanager

/**
 * A sku sold in the app: its id, whether it starts with a free trial of [tryDuration] days, its
 * period (1 monthly, 2 yearly) and its Play product type.
 */
data class BillingSkuData(
    val id: String,
    val isTrial: Boolean,
    val tryDuration: Int,
    val period: Int,
    val productType: String
)
