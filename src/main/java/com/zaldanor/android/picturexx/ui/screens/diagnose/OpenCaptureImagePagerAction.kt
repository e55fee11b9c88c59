/*
 * Opens the full-screen image pager over the current capture images, starting at the tapped
 * position.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import android.content.Context
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel
import com.zaldanor.widget.imagepager.GlNormalImagePagerActivity

/** 打开拍摄图片大图分页查看器 */
class OpenCaptureImagePagerAction(
    private val context: Context,
    private val viewModel: DiagnoseCaptureViewModel
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Paths are rebuilt from the view model on every call, so the pager gets the list as it
        // stands when tapped, and the index must follow this same order.
        val paths = viewModel.captureImages.map { it.originalFile.absolutePath }
        GlNormalImagePagerActivity.open(context, paths.toTypedArray(), index)
    }
}
