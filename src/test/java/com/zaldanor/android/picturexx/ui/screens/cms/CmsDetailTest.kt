/*
 * Signs in a fresh device against the stub backend, then hosts a two-route NavHost in a
 * CommonActivity whose CMS detail route gets an activity-scoped garden view model. The test opens
 * the detail page for tomato and checks the web view's loaded URL and the start parameters read
 * through its JS bridge. It then taps the same button twice and asks the server directly whether
 * tomato was added to the wishlist and then removed. awaitMain turns the Robolectric main looper
 * while it waits, so results posted from other threads get delivered. close disposes the
 * composition before it destroys the activity.
 */
package com.zaldanor.android.picturexx.ui.screens.cms

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.manager.PlanningManager
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.ui.CmsDetailRoute
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.screens.explore.findJsbWebView
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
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

/** E3: a plant's CMS detail page gets its start parameters, and plans and unplans the plant on the server. */
@RunWith(RobolectricTestRunner::class)
class CmsDetailTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once for the class, before any @Before method.
            BackendServer.startForApp()
        }
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Set in signInAndShow for every test.
     */
    private lateinit var controller: ActivityController<CommonActivity>
    /**
     * Assigned inside setContent, so it is only usable after the first composition has run.
     */
    private lateinit var nav: NavHostController

    /**
     * Polls every 10 ms for up to 60 s and idles the main looper on each round, so main-thread
     * posts such as LiveData values get delivered. If the condition is already true, the loop is
     * skipped. On timeout, the final assert fails the test.
     */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Before
    fun signInAndShow() {
        // A new random device token for every test.
        val result = UserRepository.getInstance().initializeAppMethod(null, DeviceInfo().apply { deviceToken = UUID.randomUUID().toString() })
        // Only waits for the call to leave LOADING. Unlike the Diagnose and Explore sign-ins, a
        // failed result is not asserted here.
        awaitMain { result.value?.status != Status.LOADING }
        PlanningManager.fetchPlantList(true, Location())
        // Runs anything the plant-list request posted to the main looper before the activity is
        // built.
        shadowOf(Looper.getMainLooper()).idle()
        // setup() takes the activity through create, start and resume, so setContent composes
        // straight away.
        controller = Robolectric.buildActivity(CommonActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            nav = rememberNavController()
            // Scoped to the activity, so the detail route and anything else asking the activity
            // get the same instance.
            val garden = viewModel<MyGardenViewModel>(activity)
            NavHost(nav, Screen.Main.route) {
                composable(Screen.Main.route) { Text("main") }
                // CmsDetailRoute returns a function. It is called with the composable's animated
                // scope (this) and its back stack entry (it).
                composable(Screen.CmsDetail.route) { CmsDetailRoute(nav, garden)(this, it) }
            }
        }
    }

    @After
    fun close() {
        // Lets Compose apply its last state changes, so the next test starts idle.
        rule.waitForIdle()
        (controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).disposeComposition()
        controller.pause().stop().destroy()
    }

    /**
     * Waits up to 60 s for a node whose text matches exactly. fetchSemanticsNodes is used so that
     * no match yet counts as false rather than as a failure.
     */
    private fun waitForText(text: String) = rule.waitUntil(60_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Takes the first JsbWebView in the window and reads the object registered on it under "jsb"
     * through its Robolectric shadow. The cast fails if that object is not a Bridge.
     */
    private fun bridge(): JsbWebView.Bridge =
        shadowOf(controller.get().window.decorView.findJsbWebView()!!).getJavascriptInterface("jsb") as JsbWebView.Bridge

    /**
     * Reads the wishlist from the server, not from the UI. The !! operators fail the check if the
     * response has no data or no plant list.
     */
    private fun wishlist() = MyGardenRepository.requestListPlantsMessage(PlantType.WISHLIST, null, null, null).data!!.plants!!.map { it.plantUid }

    @Test
    fun detailPageGetsItsStartParamsAndPlansAndUnplansThePlant() {
        // Navigation runs on the UI thread. The arguments are the uid, the source page and a null
        // fourth argument.
        rule.runOnUiThread { Screen.CmsDetail.navigate(nav, "tomato", GrowItPage.SEARCH, null) }
        // This button text shows that the detail screen has composed, so the web view should exist
        // on the next line.
        waitForText("Detailspage secondarybtn")
        val web = controller.get().window.decorView.findJsbWebView()!!
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/static/cms/tomato.html"))
        // The start parameters are read as raw text, so the check is only that this text appears
        // somewhere in it.
        assertTrue(bridge().getStartupParams().contains("Growing Tomato"))

        rule.onNodeWithText("Detailspage secondarybtn").performClick()
        // Waits until the server's wishlist is exactly ["tomato"]. Any other plant already on the
        // wishlist would keep this from passing.
        awaitMain { wishlist() == listOf("tomato") }
        // After the plan, the screen shows a "Wishlist" control. Tapping it below removes tomato
        // again, and the wait after that expects an empty wishlist.
        waitForText("Wishlist")
        rule.onNodeWithText("Wishlist").performClick()
        awaitMain { wishlist().isEmpty() }
    }
}
