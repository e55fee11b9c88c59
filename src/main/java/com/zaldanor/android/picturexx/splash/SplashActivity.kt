/*
 * Runs the launch flow as a Compose state machine over Page. Writing page recomposes setContent
 * into the matching page. Guest initialisation starts once in onCreate and runs alongside the
 * timed splash. The agreement and onboarding checks read router requests and PersistData
 * synchronously. Reaching MAIN swaps the Compose content for MainFragment, which the fragment
 * manager then keeps across recreation.
 */
package com.zaldanor.android.picturexx.splash

import com.zaldanor.android.core.route.analysis.DataCollectMessageRequest
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zaldanor.android.core.route.agreement.AgreeAgreementRequest
import com.zaldanor.android.core.route.agreement.IsAgreedAgreementRequest
import com.zaldanor.android.core.route.agreement.NeedUpdateAgreementRequest
import com.zaldanor.android.core.route.agreement.OpenPrivacyPolicyPageRequest
import com.zaldanor.android.core.route.agreement.OpenTermsOfUsePageRequest
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.core.utils.data.PersistData
import com.zaldanor.android.picturexx.splash.logevents.SplashLogEvents
import com.zaldanor.android.picturexx.splash.vm.main.SplashViewModel
import com.zaldanor.android.picturexx.ui.MainFragment
import com.zaldanor.base.activity.CommonActivity
import com.zaldanor.base.routers.business.AfterSplashAgreePolicyRequest
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LoginType
import com.zaldanor.component.generatedAPI.kotlinAPI.user.LoginInfo
import com.zaldanor.network.model.Status
import kotlinx.coroutines.delay

/**
 * The launcher: splash (guest initialisation, then the VIP card, from the server) → agreement page
 * (until the user agreed to this build's agreement) → onboarding (until it was finished once) →
 * main screen ([MainFragment], in place of the Compose pages). The pages do not wait for the server calls.
 */
class SplashActivity : CommonActivity() {
    /**
     * Scoped to this activity, so it outlives configuration changes.
     */
    private val splashViewModel: SplashViewModel by viewModels()

    enum class Page { SPLASH, AGREEMENT, ONBOARDING, MAIN }

    /**
     * Snapshot state: writing it from the callbacks below recomposes the when. It is not saved, so
     * a recreated activity starts at SPLASH again unless a MainFragment is found.
     */
    var page by mutableStateOf(Page.SPLASH)
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged on every onCreate, recreations included.
        LogEventRequest(SplashLogEvents.Splash_Page).post()
        // Only on first creation, so a recreation does not send the guest login again.
        if (savedInstanceState == null) initializeApp()
        // a recreated activity gets its MainFragment back from the fragment manager
        if (supportFragmentManager.findFragmentById(android.R.id.content) is MainFragment) page = Page.MAIN
        // With MAIN restored, setContent is skipped, so no Compose page covers the restored
        // fragment.
        if (page != Page.MAIN) setContent {
            when (page) {
                // After SPLASH_MILLIS, pageAfterSplash picks the next page.
                Page.SPLASH -> SplashPage { page = pageAfterSplash() }
                // Continue posts the agreement first, then moves on only when
                // AfterSplashAgreePolicyRequest calls back, to MAIN or ONBOARDING as
                // pageAfterAgreement decides.
                Page.AGREEMENT -> ContinuePage(
                    onPrivacyPolicyClick = {
                        LogEventRequest(SplashLogEvents.Splash_Policy_Privacy_Policy).post()
                        OpenPrivacyPolicyPageRequest().post()
                    },
                    onTermsOfUseClick = {
                        LogEventRequest(SplashLogEvents.Splash_Policy_Terms_of_use).post()
                        OpenTermsOfUsePageRequest().post()
                    },
                    onContinueClick = {
                        LogEventRequest(SplashLogEvents.Splash_Policy_Continue).post()
                        AgreeAgreementRequest().post()
                        AfterSplashAgreePolicyRequest { page = pageAfterAgreement() }.post()
                    }
                )
                Page.ONBOARDING -> SplashGuideOnboarding(Modifier) {
                    // The flag is stored before the page changes, so later launches skip
                    // onboarding.
                    PersistData.set(KEY_ONBOARDING_FINISHED, true)
                    page = Page.MAIN
                }
                // The fragment swap changes the view tree, so it runs from an effect, once, when
                // MAIN is entered, and not during composition.
                Page.MAIN -> LaunchedEffect(Unit) { showMain() }
            }
        }
    }

    /** Replaces the Compose pages by the main screen. */
    private fun showMain() {
        // Removes the ComposeView that setContent put into the content area before the fragment
        // takes the container.
        findViewById<ViewGroup>(android.R.id.content)?.removeAllViews()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, MainFragment()).commit()
    }

    private fun initializeApp() {
        // Signs in as a guest on the server.
        val init = splashViewModel.initializeApp(LoginInfo().apply { loginType = LoginType.GUEST })
        init.observe(this) {
            // Reacts only to the first status that is not LOADING. Its observers are removed, the
            // VIP card is requested whatever the outcome, and data collection is posted only on
            // SUCCESS.
            if (it.status != Status.LOADING) {
                init.removeObservers(this)
                // The empty observer only makes the LiveData active.
                splashViewModel.getVipCard().observe(this) {}
                if (it.status == Status.SUCCESS) DataCollectMessageRequest(null, null).post()
            }
        }
    }

    private fun pageAfterSplash(): Page {
        // A null answer counts as not agreed. For example, agreed with an update needed logs
        // Splash_Privacy_Update and gives AGREEMENT; not agreed logs Splash_Policy and gives
        // AGREEMENT; agreed with no update needed goes on to pageAfterAgreement.
        val agreed = IsAgreedAgreementRequest().toResult() == true
        if (!agreed || NeedUpdateAgreementRequest().toResult() == true) {
            LogEventRequest(if (agreed) SplashLogEvents.Splash_Privacy_Update else SplashLogEvents.Splash_Policy).post()
            return Page.AGREEMENT
        }
        return pageAfterAgreement()
    }

    /**
     * The flag defaults to false, so a fresh install sees ONBOARDING.
     */
    private fun pageAfterAgreement(): Page =
        if (PersistData.get(KEY_ONBOARDING_FINISHED, false)) Page.MAIN else Page.ONBOARDING

    companion object {
        /**
         * The PersistData key that the onboarding finish callback sets to true.
         */
        const val KEY_ONBOARDING_FINISHED = "key_onboarding_finished"
        /**
         * How long the logo shows before the next page is chosen.
         */
        private const val SPLASH_MILLIS = 1000L
    }

    @Composable
    private fun SplashPage(onFinish: () -> Unit) {
        // Keyed on Unit, so the delay runs once while SplashPage stays in composition, and leaving
        // SPLASH cancels it.
        LaunchedEffect(Unit) {
            delay(SPLASH_MILLIS)
            onFinish()
        }
        Box(Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.Center) {
            Image(painterResource(R.mipmap.logo_aboutus), contentDescription = "App Logo", modifier = Modifier.size(120.dp))
        }
    }
}
