package com.zaldanor.android.base.agreement

import com.zaldanor.android.core.route.agreement.AgreeAgreementRequest
import com.zaldanor.android.core.route.agreement.EnableCookieControlRequest
import com.zaldanor.android.core.route.agreement.IsAgreedAgreementRequest
import com.zaldanor.android.core.route.agreement.IsCookieControlEnabledRequest
import com.zaldanor.android.core.route.agreement.NeedUpdateAgreementRequest
import com.zaldanor.android.core.route.agreement.UpdateLegalConfigRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgreementManagerTest {

    @Test
    fun firstStartStoresTheBuildVersionAndAgreeingNeedsNoUpdate() {
        // InitAgreement ran on start
        assertEquals(AgreementManager.AGREEMENT_VERSION, AgreementManager.getLocalAgreementVersion())
        assertFalse(IsAgreedAgreementRequest().toResult()!!)
        assertFalse(NeedUpdateAgreementRequest().toResult()!!)
        AgreeAgreementRequest().post()
        assertTrue(IsAgreedAgreementRequest().toResult()!!)
        assertFalse(NeedUpdateAgreementRequest().toResult()!!)
    }

    @Test
    fun userWhoAgreedToAnOlderVersionMustAgreeAgain() {
        AgreeAgreementRequest().post()
        AgreementManager.setLocalAgreementVersion(AgreementManager.AGREEMENT_VERSION - 1)
        assertTrue(NeedUpdateAgreementRequest().toResult()!!)
        UpdateLegalConfigRequest().post()
        assertFalse(NeedUpdateAgreementRequest().toResult()!!)
    }

    @Test
    fun cookieControlChoiceIsReadBack() {
        assertNull(IsCookieControlEnabledRequest().toResult())
        EnableCookieControlRequest(false).post()
        assertFalse(IsCookieControlEnabledRequest().toResult()!!)
    }
}
