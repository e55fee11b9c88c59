/*
 * Supplies the billing product setup: subscription ids mapped to BillingSkuData, an id-to-id map,
 * an empty test list and one retained id.
 */
package com.zaldanor.android.picturexx.skumanager

import com.android.billingclient.api.BillingClient
import com.zaldanor.android.picturexx.payment.skumanager.ASkuConfig
import com.zaldanor.android.picturexx.payment.skumanager.BillingSkuData
import com.zaldanor.android.picturexx.payment.skumanager.internal.ISkuTest

class SkuConfig: ASkuConfig() {

    /**
     * Each key equals the id inside its data; all are SUBS, trials carry tryDuration 7 or 30, and
     * the unnamed fourth argument is 2 for yearly ids and 1 for monthly.
     */
    override var totalSkuList: Map<String, BillingSkuData> = mapOf(
        "growit_yearly" to BillingSkuData("growit_yearly", isTrial=false, tryDuration = 0, 2, productType = BillingClient.SkuType.SUBS),
        "growit_yearly_trial" to BillingSkuData("growit_yearly_trial", isTrial=true, tryDuration = 7, 2, productType=BillingClient.SkuType.SUBS),
        "growit_yearly_pro_trial" to BillingSkuData("growit_yearly_pro_trial", isTrial=true, tryDuration = 7, 2, productType=BillingClient.SkuType.SUBS),
        "growit_monthly" to BillingSkuData("growit_monthly", isTrial = false, tryDuration = 0, 1, productType = BillingClient.SkuType.SUBS),
        "growit_yearly_pro_30dt" to BillingSkuData("growit_yearly_pro_30dt",isTrial = true, tryDuration = 30, 2, productType =BillingClient.SkuType.SUBS)
        )

    override var skuTests: ArrayList<ISkuTest> = ArrayList()

    /**
     * Each id maps to itself; mapOf keeps one entry per key, so the repeated
     * growit_yearly_pro_trial pair leaves five entries.
     */
    override var virtualSkuMap: Map<String, String> = mapOf("sub_yearly_7dt" to "sub_yearly_7dt",
            "growit_yearly_pro_trial" to "growit_yearly_pro_trial",
            "growit_yearly" to "growit_yearly",
            "growit_monthly" to "growit_monthly",
            "growit_yearly_pro_30dt" to "growit_yearly_pro_30dt",
            "growit_yearly_pro_trial" to "growit_yearly_pro_trial"
        )

    /**
     * This id is a trial key found in both maps above.
     */
    override var skuForCloseRetain: String = "growit_yearly_pro_trial"
}
