/*
 * Wraps two Material filled icons, close and vertical more, as composables that set no content
 * description, so accessibility services get no label from the icon itself.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** The app's small action icons. */
object GrowItIcons {
    @Composable
    fun Close() = Icon(Icons.Filled.Close, contentDescription = null)

    @Composable
    fun More() = Icon(Icons.Filled.MoreVert, contentDescription = null)
}
