/*
 * Draws the filled back arrow, which flips in right-to-left layouts; the null content description
 * leaves it unannounced by accessibility services.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun SearchBackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = null
    )
}
