/*
 * Starts a photo capture when called. It launches a coroutine in the given scope, asks the view
 * model to capture through the camera controller, and then navigates to the loading page with the
 * resulting entity.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import android.content.Context
import androidx.camera.view.LifecycleCameraController
import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CaptureScreenStartCapture(
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val captureViewModel: CaptureViewModel,
    private val cameraController: LifecycleCameraController,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // Navigation waits until startCapture returns. If it throws, the coroutine ends before
            // toLoadingPage runs.
            captureViewModel.startCapture(cameraController, context).let { entity ->
                toLoadingPage(navController, entity)
            }
        }
    }
}
