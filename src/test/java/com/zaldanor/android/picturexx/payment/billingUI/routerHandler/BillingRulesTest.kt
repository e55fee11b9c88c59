/*
 * Checks SkuManager's mapping from sku to final sku and two billing router requests: the price
 * looked up by sku, and the Canada check, whose answer follows the JVM default Locale.
 */
package com.zaldanor.android.picturexx.payment.billingUI.routerHandler

import com.zaldanor.android.core.route.guide.BillingUIGetPriceBySkuRequest
import com.zaldanor.android.core.route.guide.BillingUIIsCanadaRequest
import com.zaldanor.android.picturexx.payment.skumanager.SkuManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BillingRulesTest {
    @Test
    fun virtualSkusMapToRealOnesAndUnknownSkusHaveNoPrice() {
        // For this trial sku, getFinalSku returns the sku unchanged.
        assertEquals("growit_yearly_pro_trial", SkuManager.getFinalSku("growit_yearly_pro_trial"))
        // The price comes back as a bare number string with no currency code.
        assertEquals("29.99", BillingUIGetPriceBySkuRequest("growit_yearly").toResult())
        // An sku with no known product gives null rather than a price or an exception.
        assertNull(BillingUIGetPriceBySkuRequest("sub_yearly_7dt").toResult())
    }

    @Test
    fun canadianAndJapaneseAccountsAreTreatedAsCanada() {
        // The same sku gives different answers as the default Locale changes, so the check reads
        // the Locale on each call. The test leaves the default at US.
        Locale.setDefault(Locale.CANADA)
        assertTrue(BillingUIIsCanadaRequest("growit_yearly").toResult()!!)
        Locale.setDefault(Locale.JAPAN)
        assertTrue(BillingUIIsCanadaRequest("growit_yearly").toResult()!!)
        Locale.setDefault(Locale.US)
        assertFalse(BillingUIIsCanadaRequest("growit_yearly").toResult()!!)
    }
}
