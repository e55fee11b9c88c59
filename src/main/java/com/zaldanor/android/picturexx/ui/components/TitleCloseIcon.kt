/*
 * Draws the default filled close icon, announced to accessibility services by the fixed,
 * untranslated description "close".
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun TitleCloseIcon() {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "close"
    )
}
