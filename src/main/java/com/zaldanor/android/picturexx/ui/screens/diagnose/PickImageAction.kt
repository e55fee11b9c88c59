/*
 * Opens the system photo picker, limited to images, through a launcher registered elsewhere. The
 * picked Uri, or null if the user cancels, goes to that launcher's own result callback.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/** 启动系统相册选择器（仅图片） */
class PickImageAction(
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : () -> Unit {
    override fun invoke() {
        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
