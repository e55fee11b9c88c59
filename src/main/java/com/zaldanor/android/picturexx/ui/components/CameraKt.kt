/*
 * Shows a CameraX preview inside Compose by wrapping a PreviewView in AndroidView. The given
 * controller is bound to the current lifecycle owner, so the camera follows that owner's
 * lifecycle.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun GlCameraView(modifier: Modifier, cameraController: LifecycleCameraController) {
    val owner = LocalLifecycleOwner.current
    AndroidView(
        modifier = modifier,
        factory = { context ->
            PreviewView(context).apply {
                this.scaleType = PreviewView.ScaleType.FILL_CENTER
                cameraController.bindToLifecycle(owner)
                this.controller = cameraController
            }
        })
}
