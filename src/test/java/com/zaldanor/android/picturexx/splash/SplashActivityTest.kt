/*
 * Starts the app through its launcher intent and checks where the splash leads: the agreement
 * page, onboarding, or the main screen's tabs. Each test first sets the stored agreement and
 * onboarding flags, because they decide the route. It then waits on Compose text through an empty
 * compose rule that attaches to the activity the scenario launches. The backend server is started
 * once for the class, and each wait allows up to 60 seconds.
 */
package com.zaldanor.android.picturexx.splash

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.zaldanor.android.core.route.agreement.AgreeAgreementRequest
import com.zaldanor.android.core.route.agreement.IsAgreedAgreementRequest
import com.zaldanor.android.core.utils.data.PersistData
import com.zaldanor.android.picturexx.ui.MainFragment
import com.zaldanor.app.AppRunner.Companion.startInstalledApp
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.stubs.server.BackendServer
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SplashActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once before all tests; the returned server is not kept because these checks
            // read only app state.
            BackendServer.startForApp()
        }
    }

    // the app is installed and started before the compose rule is made, which would start it without the install
    init { startInstalledApp() }

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun launchLauncher(): ActivityScenario<SplashActivity> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Fails early if the manifest's launcher is no longer the splash, which the scenario's
        // type parameter assumes.
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return ActivityScenario.launch(intent)
    }

    /**
     * Matches on a substring, so a longer sentence containing the text counts; waitUntil throws if
     * nothing shows in time.
     */
    private fun waitForText(text: String) = compose.waitUntil(60_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun launcherShowsAgreementAndContinueLeadsToOnboarding() {
        launchLauncher().use {
            waitForText("By tapping Continue")
            // The agreement is read right after the click, so the stored agreement must already be
            // set once Compose is idle.
            compose.onNodeWithText("Continue").performClick()
            assertTrue(IsAgreedAgreementRequest().toResult()!!)
            waitForText("Welcome to GrowIt")
            compose.onNodeWithText("Welcome to GrowIt").assertIsDisplayed()
            // the splash initialised the guest and read the VIP card from the server
            compose.waitUntil(60_000) { AppViewModel.getInstance().vipInfo.value != null }
            assertFalse(AppViewModel.getInstance().vipInfo.value!!.isVip())
        }
    }

    @Test
    fun agreedUserSkipsTheAgreementPage() {
        // Recorded before launch, so the splash treats the user as already agreed.
        AgreeAgreementRequest().post()
        launchLauncher().use {
            waitForText("Welcome to GrowIt")
            // Checked after onboarding appears, so the agreement text is absent, not merely not
            // shown yet.
            assertTrue(compose.onAllNodesWithText("By tapping Continue", substring = true).fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun secondStartShowsTheMainScreenWhoseTabsSwitch() {
        AgreeAgreementRequest().post()
        // With both flags set, the splash goes straight to the main screen.
        PersistData.set(SplashActivity.KEY_ONBOARDING_FINISHED, true)
        launchLauncher().use { scenario ->
            waitForText("My garden")
            scenario.onActivity { assertTrue(it.supportFragmentManager.findFragmentById(android.R.id.content) is MainFragment) }
            // Only selectable nodes match, so a title with the same label, such as "My garden", is
            // not picked up.
            val tab = { label: String -> compose.onNode(hasText(label) and isSelectable()) }
            listOf("Home", "My garden", "Scan", "Explore", "Diagnose").forEach { tab(it).assertExists() }
            tab("Home").assertIsSelected()
            tab("Diagnose").performClick()
            // Selection moves: the clicked tab becomes selected and the previous one is cleared.
            tab("Diagnose").assertIsSelected()
            tab("Home").assertIsNotSelected()
        }
    }
}
