/*
 * Tests two HomePage clicks against the stub backend. Each test signs in, and may first create a
 * plant on the server. showHome then waits for a location and composes HomePage with newly built
 * view models. The routes HomePage opens are placeholders that only show their route name, but
 * they declare their navArguments. The test taps a row, then checks the current destination and
 * the arguments in its back stack entry. The screen is configured as 411dp wide and 2000dp tall.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import com.zaldanor.android.picturexx.manager.LocationManager
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.viewmodel.HomeViewModel
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import com.zaldanor.android.ui.base.BaseActivity
import com.zaldanor.base.handler.TrackingHandlersTest.Companion.signIn
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.stubs.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** H4 and H5 in the composed HomePage against the server: a checklist row opens its page, an upcoming harvest its plant. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class HomePageTest {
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

    private lateinit var nav: NavHostController
    /**
     * Nullable rather than lateinit, so close can skip teardown when a test stops before showHome.
     */
    private var controller: ActivityController<BaseActivity>? = null

    /**
     * Polls every 10 ms for up to 60 s and idles the main looper each round. The final assert
     * fails the test on timeout.
     */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    /** Home as the main screen hosts it, with placeholders for the routes it opens; a location is there (cities.csv). */
    private fun showHome() {
        // Waits until the location LiveData holds a value.
        awaitMain { LocationManager.onLocationChangedLiveData.value != null }
        // Built directly rather than through viewModel(), so every showHome call gets new
        // instances not tied to the activity.
        val home = HomeViewModel()
        val garden = MyGardenViewModel()
        controller = Robolectric.buildActivity(BaseActivity::class.java).setup()
        controller!!.get().setContent {
            nav = rememberNavController()
            NavHost(nav, Screen.Main.route) {
                composable(Screen.Main.route) { HomePage(nav, home, garden) {} }
                // Declaring each route's navArguments lets the tests read typed arguments, such as
                // url and uid, from the back stack entry.
                listOf(Screen.SimpleWebview, Screen.CmsDetail).forEach { s -> composable(s.route, s.navArguments) { Text(s.route) } }
            }
        }
    }

    @After
    fun close() {
        // Runs only when showHome got as far as creating the activity.
        controller?.let {
            (it.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).disposeComposition()
            it.pause().stop().destroy()
        }
    }

    @Test
    fun checklistRowOpensItsWebPage() {
        signIn()
        showHome()
        // Waits with awaitMain, which also idles the main looper, for the checklist row text to be
        // composed.
        awaitMain { rule.onAllNodes(androidx.compose.ui.test.hasText("Water deeply")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Water deeply").performClick()
        rule.waitForIdle()
        assertEquals(Screen.SimpleWebview.route, nav.currentDestination?.route)
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getString("url")!!.matches(Regex("http://localhost:\\d+/static/cms/tip_\\d+_0.html")))
    }

    @Test
    fun upcomingHarvestOpensThePlant() {
        signIn()
        // Creates a planted basil nicknamed "My basil" before Home is composed, so the first load
        // already includes it. The result is not checked.
        MyGardenRepository.requestCreatePlantMessage(CreatePlantMessage("basil", "My basil", null, null, PlantType.PLANTED,
            AppViewModel.getInstance().languageCode, AppViewModel.getInstance().countryCode, null, null))
        showHome()
        awaitMain { rule.onAllNodes(androidx.compose.ui.test.hasText("My basil")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("My basil").performClick()
        rule.waitForIdle()
        assertEquals(Screen.CmsDetail.route, nav.currentDestination?.route)
        // The route gets the plant uid "basil", not the nickname shown on the row.
        assertEquals("basil", nav.currentBackStackEntry!!.arguments!!.getString("uid"))
    }
}
