/*
 * Draws the outlined clear icon; with a null content description, accessibility services treat it
 * as decorative and skip it.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun SearchClearIcon() {
    Icon(
        imageVector = Icons.Outlined.Clear,
        contentDescription = null
    )
}
