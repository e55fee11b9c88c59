/*
 * Draws the vertical three-dot more icon with a fixed tint that ignores theme colours, and no
 * content description for accessibility.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun TitleMoreIconFirst() {
    Icon(imageVector = Icons.Default.MoreVert, contentDescription = null, tint = Color(0xFF666666))
}
