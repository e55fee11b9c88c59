/*
 * Click handler for the camera entry of the add-plant menu. It hides the menu through visibleSate,
 * then either opens the capture route or asks for the camera permission.
 */
package com.zaldanor.android.picturexx.ui.components

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

internal class AddPlantMenuCameraClick(
    private val visibleSate: VisibleSate,
    private val navController: NavController,
    private val launchPermission: ManagedActivityResultLauncher<String, Boolean>,
    private val hasCameraPermission: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleSate.visible = false
        // The flag is read on every click, so once hasCameraPermission turns true, the next click
        // navigates instead of prompting again.
        if (hasCameraPermission.value) {
            navController.navigate(Screen.Capture.route)
        } else {
            launchPermission.launch(Manifest.permission.CAMERA)
        }
    }
}
