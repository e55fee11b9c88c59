/*
 * Draws the filled back arrow, which flips in right-to-left layouts, announced to accessibility
 * services by the fixed, untranslated description "back".
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun TopAppBarBackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "back"
    )
}
