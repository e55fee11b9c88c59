/*
 * Drives the agreement handlers through route requests: first-start version storage, agreeing,
 * forcing re-agreement when the stored version is below AGREEMENT_VERSION, reading back the
 * cookie-control choice, and opening the terms page in a container activity.
 */
package com.zaldanor.android.base.agreement

import com.zaldanor.android.core.route.agreement.AgreeAgreementRequest
import com.zaldanor.android.core.route.agreement.EnableCookieControlRequest
import com.zaldanor.android.core.route.agreement.IsAgreedAgreementRequest
import com.zaldanor.android.core.route.agreement.IsCookieControlEnabledRequest
import com.zaldanor.android.core.route.agreement.NeedUpdateAgreementRequest
import com.zaldanor.android.core.route.agreement.UpdateLegalConfigRequest
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.zaldanor.android.core.route.agreement.OpenTermsOfUsePageRequest
import com.zaldanor.android.picturexx.splash.SplashActivity
import com.zaldanor.android.ui.base.ContainerActivity
import com.zaldanor.base.fragment.WebViewFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
        // A fresh start has not agreed yet, and with nothing agreed no update is needed.
        assertFalse(IsAgreedAgreementRequest().toResult()!!)
        assertFalse(NeedUpdateAgreementRequest().toResult()!!)
        AgreeAgreementRequest().post()
        assertTrue(IsAgreedAgreementRequest().toResult()!!)
        // Agreeing while the stored version is current still leaves nothing to update.
        assertFalse(NeedUpdateAgreementRequest().toResult()!!)
    }

    @Test
    fun userWhoAgreedToAnOlderVersionMustAgreeAgain() {
        AgreeAgreementRequest().post()
        // With the stored version one below AGREEMENT_VERSION, the earlier agreement no longer
        // counts as current.
        AgreementManager.setLocalAgreementVersion(AgreementManager.AGREEMENT_VERSION - 1)
        assertTrue(NeedUpdateAgreementRequest().toResult()!!)
        // Posting the legal-config update is expected to bring the stored version up to date, so
        // no update is asked for afterwards.
        UpdateLegalConfigRequest().post()
        assertFalse(NeedUpdateAgreementRequest().toResult()!!)
    }

    @Test
    fun cookieControlChoiceIsReadBack() {
        // Before any choice is made, the answer is null, not false.
        assertNull(IsCookieControlEnabledRequest().toResult())
        EnableCookieControlRequest(false).post()
        assertFalse(IsCookieControlEnabledRequest().toResult()!!)
    }

    @Test
    fun termsOfUseOpenAsAWebPage() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        OpenTermsOfUsePageRequest().post()
        // The post starts an activity from the splash screen, and the next started intent must
        // target ContainerActivity.
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, intent.component!!.className)

        val page: FragmentActivity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        // The container must hold exactly one fragment, a WebViewFragment, whose root has the
        // toolbar first and the web view second.
        val fragment = page.supportFragmentManager.fragments.single() as WebViewFragment
        val root = fragment.requireView() as android.view.ViewGroup
        assertEquals("Terms of Use", (root.getChildAt(0) as Toolbar).title)
        assertEquals(AgreementManager.getAgreementUrl(), shadowOf(root.getChildAt(1) as WebView).lastLoadedUrl)
    }
}
