/*
 * Tests the JS call from a simple web page that opens a CMS static page. After signing in, the
 * test hosts a NavHost with the simple-web-view and static-detail routes. It opens a simple page
 * with a "month" parameter and checks that this value reaches the page's start parameters through
 * the JS bridge. It then calls the bridge with the same JSON a page script would send. It checks
 * that navigation lands on the static-detail route with the converted arguments, and that a web
 * view there loads the requested page.
 */
package com.zaldanor.android.picturexx.ui.screens.cms

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.app.BuildConfig
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.CmsStaticDetailRoute
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.SimpleWebviewRoute
import com.zaldanor.android.picturexx.ui.screens.explore.findJsbWebView
import com.zaldanor.base.activity.CommonActivity
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.base.widget.webview.JsbWebView
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.network.model.Status
import com.zaldanor.stubs.server.BackendServer
import org.json.JSONObject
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

/** E4: a simple web page (from the checklist) whose JS call by name opens the CMS static page. */
@RunWith(RobolectricTestRunner::class)
class CmsStaticDetailTest {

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

    /**
     * Created in signInAndShow for each test.
     */
    private lateinit var controller: ActivityController<CommonActivity>
    /**
     * Assigned during the first composition inside setContent.
     */
    private lateinit var nav: NavHostController

    /**
     * Polls every 10 ms for up to 60 s and idles the main looper each round, so replies posted
     * there are delivered. The final assert fails the test on timeout.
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
        val result = UserRepository.getInstance().initializeAppMethod(null, DeviceInfo().apply { deviceToken = UUID.randomUUID().toString() })
        // Waits until sign-in leaves LOADING, and does not check whether it succeeded.
        awaitMain { result.value?.status != Status.LOADING }
        // One more idle, so callbacks posted by the sign-in result run before the activity is
        // built.
        shadowOf(Looper.getMainLooper()).idle()
        controller = Robolectric.buildActivity(CommonActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, Screen.Main.route) {
                composable(Screen.Main.route) { Text("main") }
                composable(Screen.CmsStaticDetail.route) { CmsStaticDetailRoute(nav)(this, it) }
                // SimpleWebview is where the test starts. The JS call below is expected to leave
                // it for CmsStaticDetail.
                composable(Screen.SimpleWebview.route) { SimpleWebviewRoute(nav)(this, it) }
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

    private fun waitForText(text: String) = rule.waitUntil(60_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun bridge(): JsbWebView.Bridge =
        shadowOf(controller.get().window.decorView.findJsbWebView()!!).getJavascriptInterface("jsb") as JsbWebView.Bridge

    @Test
    fun simplePageCallsJumpByContentTypeWhichOpensTheStaticPage() {
        // The page URL is built from the build's host plus a path, and the route is handed this
        // full URL.
        val url = BuildConfig.HOST + "static/cms/tip_5_0.html"
        // The arguments are title, URL, source page and an extra map. The map's "month" value is a
        // String, "5".
        rule.runOnUiThread { Screen.SimpleWebview.navigate(nav, "Water deeply", url, GrowItPage.CHECKLIST_DETAIL, hashMapOf("month" to "5")) }
        waitForText("Water deeply")
        // The start parameters are JSON text, and month comes back as the string "5".
        assertEquals("5", JSONObject(bridge().getStartupParams()).getString("month"))

        // Same call a page script would make: method "jumpUidByContentType" with a uid, a content
        // type and nested start parameters holding one whole-number double and one fractional
        // double.
        bridge().invoke("""{"method":"jumpUidByContentType","params":{"uid":"tip_5_1","contentType":"tips","startupParams":{"count":3.0,"ratio":2.5}}}""")
        // Runs whatever the bridge posted to the main looper, such as the navigation.
        shadowOf(Looper.getMainLooper()).idle()
        // Waits up to 60 s for the back stack to reach the static-detail route.
        rule.waitUntil(60_000) { nav.currentDestination?.route == Screen.CmsStaticDetail.route }
        // The new entry's argument bundle. The !! operators fail the test if there is no entry or
        // no bundle.
        val args = nav.currentBackStackEntry!!.arguments!!
        // Whole-number doubles from JS become Int; other values become their text.
        assertEquals(3, args.getInt("count"))
        // 2.5 has a fraction, so it arrives as the String "2.5" rather than as a number.
        assertEquals("2.5", args.getString("ratio"))
        // The content type from the JS call is also passed as a navigation argument.
        assertEquals("tips", args.getString("contentType"))
        // The web view on the new screen may not exist yet when the route changes. So each poll
        // idles the looper and treats a missing web view, or a null URL, as not yet rather than as
        // a failure.
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idle()
            controller.get().window.decorView.findJsbWebView()?.let { shadowOf(it).lastLoadedUrl }?.endsWith("/static/cms/tip_5_1.html") == true
        }
    }
}
