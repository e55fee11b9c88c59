/*
 * Draws the same vertical three-dot icon and fixed tint as TitleMoreIconFirst; the leading FF byte
 * of the ARGB value makes the tint fully opaque.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun TitleMoreIconSecond() {
    Icon(imageVector = Icons.Default.MoreVert, contentDescription = null, tint = Color(0xFF666666))
}
