/*
 * Flips the flash flag, then applies the new value to the camera torch.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import androidx.camera.view.LifecycleCameraController
import androidx.compose.runtime.MutableState

/** 切换闪光灯开关，并同步更新 LifecycleCameraController 的 torch 状态 */
class ToggleFlashAction(
    private val cameraController: LifecycleCameraController,
    private val flashOpen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flashOpen.value = !flashOpen.value
        // The flag is read after it is written, so the torch follows the new value: false becomes
        // true and enableTorch(true) is called.
        cameraController.enableTorch(flashOpen.value)
    }
}
