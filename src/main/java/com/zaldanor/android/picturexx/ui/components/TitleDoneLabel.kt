/*
 * Shows the localized done text in the large label style, using the theme's primary colour rather
 * than on-background; as a RowScope extension it needs a RowScope receiver, such as a Row.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldanor.android.picturexx.business.R

@Composable
fun RowScope.TitleDoneLabel() {
    Text(
        text = stringResource(R.string.text_done),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelLarge
    )
}
