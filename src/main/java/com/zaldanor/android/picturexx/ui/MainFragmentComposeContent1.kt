/*
 * Hosts the main fragment's navigation graph in Compose. invoke() builds a NavHost on the given
 * controller that starts at the "main" route and uses fixed enter, exit and pop transitions. It
 * hands the controller and the three view models to MainFragmentComposeContent1_5, which registers
 * the destinations.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import kotlin.jvm.internal.Lambda

internal class MainFragmentComposeContent1(
    private val navController: NavHostController,
    private val diagnoseCaptureViewModel: DiagnoseCaptureViewModel,
    private val captureViewModel: CaptureViewModel,
    private val myGardenViewModel: MyGardenViewModel,
) : Lambda<Unit>(2) {
    @Composable
    operator fun invoke() {
        // The start route "main" must match a route that the builder registers, or NavHost has no
        // start destination to show.
        NavHost(
            navController,
            "main",
            enterTransition = MainFragmentComposeContent1_1,
            exitTransition = MainFragmentComposeContent1_2,
            popEnterTransition = MainFragmentComposeContent1_3,
            popExitTransition = MainFragmentComposeContent1_4,
            builder = MainFragmentComposeContent1_5(
                navController,
                diagnoseCaptureViewModel,
                captureViewModel,
                myGardenViewModel
            )
        )
    }
}
