/*
 * Provides findJsbWebView, which the CMS tests also use to find a page's web view. The test signs
 * in, then hosts the Explore page with an activity-scoped view model and the Explore web-view
 * route. It waits for the lists to arrive from the stub backend, then checks the shown texts, the
 * care-guide titles in order and the home-page entry count. Finally it taps an item and checks
 * which page the web view loaded. The activity is built inside the test, so close assumes the test
 * got at least that far.
 */
package com.zaldanor.android.picturexx.ui.screens.explore

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.picturexx.ui.ExploreWebviewRoute
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.viewmodel.ExploreViewModel
import com.zaldanor.base.activity.CommonActivity
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.base.widget.webview.JsbWebView
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.network.model.Status
import com.zaldanor.stubs.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.UUID

/** The web view a page shows, found in the activity's views. */
fun View.findJsbWebView(): JsbWebView? = this as? JsbWebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.findJsbWebView() }

/** E1: the Explore tab's lists from the replacement server; an item opens its article page. */
@RunWith(RobolectricTestRunner::class)
class ExploreTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Starts the stub backend once for the class.
            BackendServer.startForApp()
        }
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var controller: ActivityController<CommonActivity>
    private lateinit var nav: NavHostController
    /**
     * Assigned during composition. It is the same activity-scoped instance the page uses, so the
     * test can read its lists.
     */
    private lateinit var model: ExploreViewModel

    @Before
    fun signIn() {
        val result = UserRepository.getInstance().initializeAppMethod(null, DeviceInfo().apply { deviceToken = UUID.randomUUID().toString() })
        // Waits for at most 60 s, idling the main looper every 10 ms, while sign-in is still
        // LOADING.
        val deadline = System.currentTimeMillis() + 60_000
        while (result.value?.status == Status.LOADING && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Sign-in has to have succeeded before the Explore page is composed.
        assertEquals(Status.SUCCESS, result.value?.status)
    }

    @After
    fun close() {
        // Lets Compose apply its last state changes, so the next test starts idle.
        rule.waitForIdle()
        (controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).disposeComposition()
        controller.pause().stop().destroy()
    }

    @Test
    fun explorePageShowsItsListsAndAnItemOpensItsArticle() {
        // setup() resumes the activity, so setContent composes straight away.
        controller = Robolectric.buildActivity(CommonActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            nav = rememberNavController()
            model = viewModel(activity)
            NavHost(nav, Screen.Main.route) {
                composable(Screen.Main.route) { ExplorePage(nav, model) }
                composable(Screen.ExploreWebview.route) { ExploreWebviewRoute(nav)(this, it) }
            }
        }
        // Polls up to 60 s. Until the backend's lists arrive, no "Spinach" node exists.
        rule.waitUntil(60_000) { rule.onAllNodesWithText("Spinach").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Spinach guide").assertExists()
        // The care-guide titles are compared in order against the model's list, whether or not
        // they are on screen.
        assertEquals(listOf("Tomato guide", "Basil guide", "Lettuce guide", "Carrot guide"), model.careGuideExplore.map { it.bTitle })
        assertEquals(4, model.homePageExplore.size)

        rule.onNodeWithText("Spinach").performClick()
        // Waits until tapping the item has put the web-view route on top.
        rule.waitUntil(60_000) { nav.currentDestination?.route == Screen.ExploreWebview.route }
        // Lets the new route compose, so its web view is in the view tree before the search.
        rule.waitForIdle()
        // The !! fails the test if no JsbWebView was added.
        val web = activity.window.decorView.findJsbWebView()!!
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/static/explore/spinach.html"))
    }
}
