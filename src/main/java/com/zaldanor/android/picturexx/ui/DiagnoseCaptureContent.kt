/*
 * Shows the diagnose capture screen with the controller and view model supplied at construction,
 * plus a callback that opens the loading destination.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.ui.screens.diagnose.DiagnoseCaptureScreen
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel

internal class DiagnoseCaptureContent(
    private val navController: NavHostController,
    private val diagnoseCaptureViewModel: DiagnoseCaptureViewModel
) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {

        // The third argument is a NavigateToCaptureLoading on the same controller, so invoking it
        // navigates to Screen.DiagnoseCaptureLoading with NavigateOptions applied.
        DiagnoseCaptureScreen(
            navController,
            diagnoseCaptureViewModel,
            NavigateToCaptureLoading(navController)
        )
    }
}
