package com.zaldanor.android.compose

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zaldanor.android.core.route.agreement.AgreeAgreementRequest
import com.zaldanor.android.core.utils.data.PersistData
import com.zaldanor.android.picturexx.splash.SplashActivity
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.app.AppRunner.Companion.startInstalledApp
import com.zaldanor.stubs.server.BackendServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Finds and clicks Compose nodes in every window of the app (the activity's, its dialogs and sheets) while the
 * screens run on the app's own recomposer: the compose test rule's coroutine interceptor breaks flows that use
 * flowOn ("Flow invariant is violated").
 */
@OptIn(ExperimentalComposeUiApi::class)
object AppWindows {
    /**
     * Starts the installed app (@LazyApplication(ON)) with the replacement server, past its agreement, onboarding
     * and smart-reminder sheet, with [permissions] granted; the test launches it from its launcher.
     */
    fun startPastOnboarding(vararg permissions: String): BackendServer {
        startInstalledApp()
        val server = BackendServer.startForApp()
        AgreeAgreementRequest().post()
        PersistData.set(SplashActivity.KEY_ONBOARDING_FINISHED, true)
        GrowItSp.setHasShowSmartReminderBottomSheetDialog()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*permissions)
        return server
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The decor views of every window: the activity's and its dialogs and sheets. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { global ->
        (global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    fun nodes(text: String): List<SemanticsNode> = windows().flatMap { composeRoots(it) }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .filter { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    fun node(text: String): SemanticsNode? = nodes(text).firstOrNull()

    fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!check()) {
            if (System.currentTimeMillis() >= deadline) fail("timed out; shown: " + windows().flatMap { composeRoots(it) }
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // Robolectric draws no frames: the layout that Compose does before drawing is asked for here.
            windows().flatMap { composeRoots(it) }.forEach { it.measureAndLayoutForTest() }
            Thread.sleep(2)
        }
    }

    /** Clicks the first node showing [text], or the last of them with [last] (e.g. a card's button below a tab of the same text). */
    fun click(text: String, last: Boolean = false) {
        fun target() = if (last) nodes(text).lastOrNull() else node(text)
        waitUntil { target()?.config?.getOrNull(SemanticsActions.OnClick) != null }
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
