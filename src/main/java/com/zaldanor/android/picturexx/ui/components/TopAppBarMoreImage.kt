/*
 * Shows the dark-circle more drawable through GlImage, passing the resource id as its only
 * argument.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.runtime.Composable
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.picturexx.business.R

@Composable
fun TopAppBarMoreImage() {
    GlImage(
        R.drawable.icon_more_dark_circle,
    )
}
