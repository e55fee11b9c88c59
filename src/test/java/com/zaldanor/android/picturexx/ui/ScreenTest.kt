/*
 * Checks Screen's route strings, argument lists and navigate helpers by mounting, through
 * ComposeHost, a NavHost that registers them. Each test then reads the NavController's current
 * destination and back stack arguments. showGraph must run first in each test because it assigns
 * nav during composition. Navigation calls go through runOnUiThread and are followed by
 * waitForIdle before the checks.
 */
package com.zaldanor.android.picturexx.ui

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.compose.ComposeHost
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.components.AddPlantMenu
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Screen's navigate forms on a NavHost registering its routes (the destinations are placeholders). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val host = ComposeHost()

    /**
     * Assigned inside composition, so it is usable only after showGraph.
     */
    private lateinit var nav: NavHostController

    private fun showGraph() {
        host.setContent {
            nav = rememberNavController()
            NavHost(nav, Screen.Main.route) {
                // The start destination shows the add-plant menu already visible and wired to this
                // controller, so its buttons navigate within this graph.
                composable(Screen.Main.route) { AddPlantMenu(rememberVisibleSate(true), nav) }
                // These destinations only display their route; registering their navArguments is
                // what lets the tests read typed argument values.
                listOf(Screen.Capture, Screen.CmsDetail).forEach { s -> composable(s.route, s.navArguments) { Text(s.route) } }
                composable(Screen.CommonDiseases.route, Screen.CommonDiseases.navArguments) { Text(Screen.CommonDiseases.route) }
            }
        }
        rule.waitForIdle()
    }

    @Test
    fun addPlantMenuGalleryOpensCapture() {
        showGraph()
        rule.onNodeWithText("Add by Gallery").performClick()
        rule.waitForIdle()
        assertEquals(Screen.Capture.route, nav.currentDestination?.route)
    }

    @Test
    fun cmsDetailGetsUidAndPageInItsBundle() {
        showGraph()
        // NavController calls must run on the main thread.
        rule.runOnUiThread { Screen.CmsDetail.navigate(nav, "uid-1", GrowItPage.PLANNING, null) }
        rule.waitForIdle()
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(Screen.CmsDetail.route, nav.currentDestination?.route)
        assertEquals("uid-1", args.getString("uid"))
        // The page enum travels as a Serializable argument and comes back equal.
        assertEquals(GrowItPage.PLANNING, args.getSerializable("from"))
    }

    @Test
    fun commonDiseasesRouteCarriesTheCategory() {
        showGraph()
        // createRoute fills the category into the route pattern, and it is read back as the string
        // "12".
        rule.runOnUiThread { nav.navigate(Screen.CommonDiseases.createRoute("12")) }
        rule.waitForIdle()
        assertEquals("12", nav.currentBackStackEntry!!.arguments!!.getString("categoryId"))
    }
}
