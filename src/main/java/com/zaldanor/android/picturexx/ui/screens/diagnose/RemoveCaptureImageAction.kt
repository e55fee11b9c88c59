/*
 * Passes a list index straight to the view model's removeCaptureImage, so the caller's index must
 * match the view model's capture list order.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel

/** 从拍摄列表中移除指定索引的图片 */
class RemoveCaptureImageAction(
    private val viewModel: DiagnoseCaptureViewModel
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.removeCaptureImage(index)
    }
}
