/*
 * Click handler for the take-photo entry. It hides the menu and runs a permission check on the
 * activity. In the block handed to that check, it builds a content Uri for imageFile and launches
 * the camera with it.
 */
package com.zaldanor.android.picturexx.ui.components

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.content.FileProvider
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.ui.base.RuntimePermissionActivity
import com.zaldanor.utils.permission.PermissionUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CaptureOrAlbumMenuCaptureClick(
    private val visibleSate: VisibleSate,
    private val context: RuntimePermissionActivity,
    private val coroutineScope: CoroutineScope,
    private val captureLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val imageFile: File
) : () -> Unit {
    override fun invoke() {
        visibleSate.visible = false
        // 65289 is the request code handed to the permission check
        PermissionUtils.checkPermission((context as Activity), 65289){
            coroutineScope.launch {
                // The authority is the package name plus ".provider", so a FileProvider must be
                // declared under exactly that authority and cover imageFile's path. Otherwise
                // getUriForFile throws IllegalArgumentException.
                val uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.provider",
                    imageFile,
                )
                captureLauncher.launch(uri)
            }
        }
    }
}
