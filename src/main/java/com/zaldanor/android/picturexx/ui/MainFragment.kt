/*
 * Hosts the home page as a Compose fragment. On creation it starts location, push and in-app
 * purchase notice work against the host activity. It then draws the themed navigation content with
 * three activity-scoped view models and one remembered nav controller.
 */
package com.zaldanor.android.picturexx.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.compose.base.fragment.ComposeBaseFragment
import com.zaldanor.android.picturexx.manager.LocationManager
import com.zaldanor.android.picturexx.manager.PushManager
import com.zaldanor.android.picturexx.ui.theme.AppTheme
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import com.zaldanor.billing.utils.InAppMessageUtils

class MainFragment : ComposeBaseFragment() {
    override val logPageName: String
        get() = "home"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These three calls run on each fragment creation after super.onCreate. Each takes
        // requireActivity(), so the fragment must already be attached to an activity.
        LocationManager.requestLocation(requireActivity())
        PushManager.listenerFirebasePush(requireActivity())
        // Both callbacks passed here are empty, so this fragment does nothing when either runs.
        InAppMessageUtils.showPurchaseNoticeInApp(requireActivity(), {}, {})
    }

    @Composable
    override fun ComposeContent() {
        // View models are scoped to the hosting activity so they are shared across screens
        val myGardenViewModel: MyGardenViewModel = viewModel(LocalContext.current as ComponentActivity)
        val diagnoseCaptureViewModel: DiagnoseCaptureViewModel = viewModel(LocalContext.current as ComponentActivity)
        // All three go to the NavHost below (MainFragmentComposeContent1), whose routes share them.
        val captureViewModel: CaptureViewModel = viewModel(LocalContext.current as ComponentActivity)
        // The controller is remembered, so the same instance and its back stack survive
        // recompositions of this content.
        val navController = rememberNavController()
        AppTheme {
            // The trailing () calls the value that MainFragmentComposeContent1 returns, and it
            // runs inside AppTheme so the theme covers all routes.
            MainFragmentComposeContent1(navController, diagnoseCaptureViewModel, captureViewModel, myGardenViewModel)()
        }
    }
}
