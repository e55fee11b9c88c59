package com.zaldanor.android.compose

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import android.view.ViewGroup
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Shows composables in plain ComponentActivities (not declared in the app manifest) and destroys
 * them after the test, so no running animation is left for the next test.
 */
class ComposeHost : ExternalResource() {
    private val controllers = mutableListOf<ActivityController<ComponentActivity>>()

    fun setContent(content: @Composable () -> Unit): ComponentActivity {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controllers += controller
        return controller.get().also { it.setContent(content = content) }
    }

    override fun after() = controllers.forEach {
        (it.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).disposeComposition()
        it.pause().stop().destroy()
    }
}
