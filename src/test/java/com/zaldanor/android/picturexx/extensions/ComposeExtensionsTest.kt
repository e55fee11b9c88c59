/*
 * Hosts a two-destination NavHost inside ComposeHost, navigates by route with a Bundle, and reads
 * the arguments back from the current back stack entry. The empty compose rule only synchronises
 * with the UI through waitForIdle and runOnUiThread, while ComposeHost supplies the content. The
 * nav controller is captured from composition into a lateinit local, so it can be used only after
 * the first composition has run.
 */
package com.zaldanor.android.picturexx.extensions

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.compose.ComposeHost
import com.zaldanor.android.picturexx.ui.Screen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** navigate(route, Bundle), as the JS bridge opens a CMS static page: the Bundle reaches the destination. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeExtensionsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val host = ComposeHost()

    @Test
    fun navigateByRouteHandsTheBundleToTheDestination() {
        // This is assigned inside setContent during composition, and reading it before then
        // throws.
        lateinit var nav: NavHostController
        host.setContent {
            nav = rememberNavController()
            NavHost(nav, Screen.Main.route) {
                composable(Screen.Main.route) { Text("main") }
                composable(Screen.CmsStaticDetail.route) { Text("static") }
            }
        }
        // Waits for the first composition, so nav is initialised and the Main start destination is
        // shown before navigating.
        rule.waitForIdle()
        // The route-and-Bundle navigate call under test runs on the UI thread, and the second
        // waitForIdle lets the new destination settle.
        rule.runOnUiThread { nav.navigate(Screen.CmsStaticDetail.route, bundleOf("uid" to "u1", "contentType" to "care")) }
        rule.waitForIdle()
        // The arguments come from the new back stack entry, and the !! fails the test if the entry
        // or its Bundle is missing.
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(Screen.CmsStaticDetail.route, nav.currentDestination?.route)
        assertEquals("u1", args.getString("uid"))
        assertEquals("care", args.getString("contentType"))
    }
}
