package com.zaldanor.android.picturexx.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.zaldanor.android.core.route.agreement.AgreeAgreementRequest
import com.zaldanor.android.core.utils.data.PersistData
import com.zaldanor.android.picturexx.splash.SplashActivity
import com.zaldanor.app.AppRunner.Companion.startInstalledApp
import com.zaldanor.stubs.server.BackendServer
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The main screen's NavHost: a route with arguments opened by its caller on the main screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainNavGraphTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { BackendServer.startForApp() }
    }

    // the app is installed and started before the compose rule is made, which would start it without the install
    private val context = startInstalledApp()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitForText(text: String) = compose.waitUntil(60_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun homeSearchBarOpensTheSearchRouteWithItsPage() {
        AgreeAgreementRequest().post()
        PersistData.set(SplashActivity.KEY_ONBOARDING_FINISHED, true)
        ActivityScenario.launch<SplashActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use {
            waitForText("Home searchtext")
            compose.onNodeWithText("Home searchtext").performClick()
            // SearchRoute shows the search screen only with the "from" page in its arguments
            waitForText("Search topsearch")
        }
    }
}
