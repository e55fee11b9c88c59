package com.zaldanor.android.picturexx.payment.skumanager

/**
 * Reads the registered [ASkuConfig].
 */
object SkuManager {
    /** The real sku a (virtual) sku of a page stands for; a sku without a mapping stands for itself. */
    fun getFinalSku(sku: String): String = ASkuConfig.current?.virtualSkuMap?.get(sku) ?: sku
}
