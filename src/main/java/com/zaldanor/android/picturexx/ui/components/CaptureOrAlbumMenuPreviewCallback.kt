/*
 * Callback that takes a String and does nothing with it.
 */
package com.zaldanor.android.picturexx.ui.components

internal object CaptureOrAlbumMenuPreviewCallback : (String) -> Unit {
    override fun invoke(it: String) {

    }
}
