/*
 * Shares files by turning each one into a FileProvider content URI with the authority
 * "<package>.provider". It then opens a chooser for ACTION_SEND_MULTIPLE that grants read
 * permission on those URIs.
 */
package com.zaldanor.android.picturexx.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object ShareUtil {

    fun shareImages(context: Context, files: List<File>) {
        val uris = files.map {
            try {
                val uri = FileProvider.getUriForFile(
                    context,
                    context.applicationInfo.packageName.toString() + ".provider",
                    it
                )
                uri
            } catch (e: Throwable) {
                // A file the provider cannot serve throws here and is silently left out of the
                // share.
                null
            }
        }.filterNotNull()
        // When no file yields a URI, no chooser opens.
        if (uris.isEmpty()) return
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
        val contentResolver = context.contentResolver
        // The MIME type comes from the first URI only and is applied to the whole set.
        shareIntent.type = contentResolver.getType(uris[0])
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putParcelableArrayListExtra(
            Intent.EXTRA_STREAM,
            ArrayList(uris)
        )
        context.startActivity(Intent.createChooser(shareIntent, "Share"))
    }
}
