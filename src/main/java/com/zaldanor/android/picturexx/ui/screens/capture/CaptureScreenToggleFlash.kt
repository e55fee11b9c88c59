/*
 * Toggles the camera torch by flipping the shared flash flag and then setting the torch to match
 * it.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.camera.view.LifecycleCameraController
import androidx.compose.runtime.MutableState

class CaptureScreenToggleFlash(
    private val cameraController: LifecycleCameraController,
    private val isFlashOpenState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The flag is flipped first so enableTorch gets the new value. For example, false becomes
        // true and the torch turns on.
        isFlashOpenState.value = !isFlashOpenState.value
        cameraController.enableTorch(isFlashOpenState.value)
    }
}
