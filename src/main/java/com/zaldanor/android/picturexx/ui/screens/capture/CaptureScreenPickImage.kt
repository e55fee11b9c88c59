/*
 * Wraps an activity result launcher as a no-argument callback that opens the system photo picker.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class CaptureScreenPickImage(
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : () -> Unit {
    override fun invoke() {
        // The request limits the picker to images only, and the chosen Uri, or null if the user
        // cancels, comes back through the launcher's own result handler.
        launcher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }
}
