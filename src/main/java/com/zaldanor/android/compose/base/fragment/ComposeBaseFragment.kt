/*
 * Base fragment that shows a subclass's composable in a ComposeView made on each onCreateView and
 * logs the page name on every resume.
 */
package com.zaldanor.android.compose.base.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/** A fragment whose whole view is the composable [ComposeContent]. */
abstract class ComposeBaseFragment : Fragment() {
    /** The page name logged when the page shows. */
    abstract val logPageName: String

    @Composable
    abstract fun ComposeContent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposing with the view tree lifecycle lets a fragment on the back stack drop its
            // composition when its view goes, while the fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { ComposeContent() }
        }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to the page logs it again.
        Log.d("Page", logPageName)
    }
}
