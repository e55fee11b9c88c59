/*
 * Renders the planting info route from state held in the shared CaptureViewModel rather than from
 * navigation arguments. The back stack entry is never read.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.ui.screens.capture.PlantingInfoScreen
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel

internal class PlantingInfoNavComposable(
    private val captureViewModel: CaptureViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(old: NavBackStackEntry) {
        val plantingInfoScreenEntity = captureViewModel.plantingInfoScreenEntity
        // If plantingInfoScreenEntity is null when this route composes, nothing is drawn. It must
        // be set on the view model before navigating here.
        if (plantingInfoScreenEntity != null) {
            PlantingInfoScreen(
                plantingInfoUiSate = plantingInfoScreenEntity,
                navHostController = navController
            )
        }
    }

}
