package com.zaldanor.app

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zaldanor.stubs.server.BackendServer
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * Starts the app here, with Robolectric as its host: launches the manifest's launcher activity, clicks the
 * visible texts given in -Dapp.clicks="A;B", prints the screen's semantics tree after each step and writes a
 * PNG per step to target/app-run/ where native graphics load. Not part of `mvn test` (no Test suffix):
 *   mvn test -Dtest=AppRunner "-Dapp.clicks=Continue"  (-Drobolectric.graphicsMode=NATIVE for PNGs, x86_64 only)
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppRunner {
    // installed and started before the compose rule is made, which would start the app without the install
    private val context = startInstalledApp()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val launch: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (launch == null) {
            println("AppRunner: the manifest declares no launcher activity yet")
            return
        }
        ActivityScenario.launch<android.app.Activity>(launch).use { first ->
            var scenario = first
            // activities the app starts (the purchase guide, settings pages) are launched in turn
            val opened = mutableListOf<ActivityScenario<android.app.Activity>>()
            val clicks = System.getProperty("app.clicks", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }
            show(scenario, 0, "start")
            clicks.forEachIndexed { i, text ->
                // pages appear after timed steps (splash, animations): wait for the text first
                compose.waitUntil(WAIT_MILLIS) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
                show(scenario, 2 * i + 1, "showing '$text'")
                // a node whose whole text is the given one wins over one that only contains it
                val exact = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
                compose.onAllNodesWithText(text, substring = !exact)[0].performClick()
                compose.waitForIdle()
                shadowOf(context as Application).nextStartedActivity?.takeIf { it.component?.packageName == context.packageName }?.let {
                    scenario = ActivityScenario.launch<android.app.Activity>(it).also { next -> opened += next }
                }
                show(scenario, 2 * i + 2, "after click '$text'")
            }
            opened.forEach { it.close() }
        }
    }

    companion object {
        private const val WAIT_MILLIS = 60_000L

        /** The app talks to the replacement backend server (stubs/server) on this machine. */
        @BeforeClass @JvmStatic fun startServer() { BackendServer.startForApp() }

        /**
         * Starts the app as a device does after installing it: the host's part first, granting the manifest's
         * install-time permissions (Robolectric grants none), then the application is created. Needs
         * @LazyApplication(ON): no context of the app exists before, so a bare one of the default device takes the grant.
         */
        fun startInstalledApp(): Context {
            check(RuntimeEnvironment.application == null) { "the app has started already" }
            shadowOf(object : ContextWrapper(null) { override fun getDeviceId() = Context.DEVICE_ID_DEFAULT })
                .grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
            return ApplicationProvider.getApplicationContext()
        }
    }

    private fun show(scenario: ActivityScenario<android.app.Activity>, step: Int, title: String) {
        compose.waitForIdle()
        println("==== step $step: $title")
        println(runCatching { compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE) }.getOrElse { "(no compose content: $it)" })
        scenario.onActivity { activity ->
            runCatching {
                val root: View = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val out = File("target/app-run/step$step.png").apply { parentFile?.mkdirs() }
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot: ${out.path}")
            }.onFailure { println("(no screenshot: $it)") }
        }
    }
}
