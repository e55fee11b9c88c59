/*
 * Shows the diagnose capture loading screen with the controller and view model supplied at
 * construction; no arguments are read from the back stack entry.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.ui.screens.diagnose.DiagnoseCaptureLoadingScreen
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel

internal class DiagnoseCaptureLoadingContent(
    private val navController: NavHostController,
    private val diagnoseCaptureViewModel: DiagnoseCaptureViewModel
) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {

        // The view model comes from the constructor rather than from this entry, so the screen
        // sees whatever state the caller's instance holds.
        DiagnoseCaptureLoadingScreen(navController, diagnoseCaptureViewModel)
    }
}
