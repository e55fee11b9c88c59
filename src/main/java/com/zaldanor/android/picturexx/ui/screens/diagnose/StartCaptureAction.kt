/*
 * On invoke, passes the camera controller and context to the view model's startCapture, so the
 * capture work stays in the view model and out of the screen.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import android.content.Context
import androidx.camera.view.LifecycleCameraController
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel

/** 开始拍摄的动作 */
class StartCaptureAction(
    private val viewModel: DiagnoseCaptureViewModel,
    private val cameraController: LifecycleCameraController,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.startCapture(cameraController, context)
    }
}
