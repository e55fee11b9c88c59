/*
 * Turns an image picked from the album into a capture entity through the view model, then opens
 * the loading page with that entity.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import android.content.Context
import android.net.Uri
import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel

internal suspend fun loadAlbumImage(
    navController: NavHostController,
    captureViewModel: CaptureViewModel,
    context: Context,
    uri: Uri
) {
    val captureEntity = captureViewModel.addImageFromAlbum(
        context = context,
        uri = uri
    )
    toLoadingPage(navController, captureEntity)
}
