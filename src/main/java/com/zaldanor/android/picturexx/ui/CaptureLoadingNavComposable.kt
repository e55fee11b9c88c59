/*
 * Renders the capture loading route: it reads the "captureEntity" parcelable from the back stack
 * entry's arguments and passes it, with the shared nav controller, to CaptureLoadingScreen.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.entity.CaptureEntity
import com.zaldanor.android.picturexx.ui.screens.capture.CaptureLoadingScreen

internal class CaptureLoadingNavComposable(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(old: NavBackStackEntry) {
        val captureEntity =
            old.arguments?.getParcelable<CaptureEntity>("captureEntity")
        // If the arguments bundle is null or has no such entry, this route draws nothing.
        if (captureEntity != null) {
            CaptureLoadingScreen(
                navController = navController,
                captureEntity = captureEntity
            )
        }
    }

}
