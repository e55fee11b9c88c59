/*
 * Click handler for the album entry. It hides the menu, then opens the system photo picker limited
 * to images. The picked Uri, or null when nothing is chosen, goes to the result callback
 * registered with albumLauncher.
 */
package com.zaldanor.android.picturexx.ui.components

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CaptureOrAlbumMenuAlbumClick(
    private val visibleSate: VisibleSate,
    private val coroutineScope: CoroutineScope,
    private val albumLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : () -> Unit {
    override fun invoke() {
        visibleSate.visible = false
        // The picker is launched in a coroutine on coroutineScope, so it may start only after
        // invoke has returned.
        coroutineScope.launch {
            albumLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly,
                ),
            )
        }
    }
}
