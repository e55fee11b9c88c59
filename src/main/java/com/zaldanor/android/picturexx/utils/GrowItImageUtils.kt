/*
 * Copies the image behind a Uri into a new cache-directory file. Glide downloads it, and the
 * downloaded file is then moved to a timestamped name; any exception makes the result null.
 */
package com.zaldanor.android.picturexx.utils

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import java.io.File

object GrowItImageUtils {

    suspend fun uriToFile(context: Context, uri: Uri): File? {
        return runCatching {
            val tempFile = File(context.cacheDir, "${System.currentTimeMillis()}.webp")
            // get() blocks the calling thread until Glide finishes the download.
            val file = Glide.with(context)
                .downloadOnly()
                .load(uri)
                .submit(1080, 1920)
                .get()
            // A failed move returns null, like a failed download.
            return if (file.renameTo(tempFile)) tempFile else null
        }.getOrNull()
    }
}
