/*
 * Turns a picked image Uri into a File through GrowItImageUtils.uriToFile and hands the file's
 * absolute path to onImageUrlDone. A null file means the callback is never called.
 */
package com.zaldanor.android.picturexx.ui.components

import android.net.Uri
import com.zaldanor.android.picturexx.utils.GrowItImageUtils
import com.zaldanor.android.ui.base.RuntimePermissionActivity
import java.io.File

internal class CaptureOrAlbumMenuAlbumResult(
    private val context: RuntimePermissionActivity,
    private val uri: Uri,
    private val onImageUrlDone: (String) -> Unit,
) {

    suspend operator fun invoke() {
        val file: File? = GrowItImageUtils.uriToFile(context, uri)

        if (file != null) {
            onImageUrlDone(file.absolutePath)
        }
    }
}
