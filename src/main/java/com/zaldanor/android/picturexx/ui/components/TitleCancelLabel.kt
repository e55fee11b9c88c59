/*
 * Shows the localized cancel text in the large label style and the theme's on-background colour;
 * as a RowScope extension it can only be called where a RowScope receiver exists, such as inside a
 * Row.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldanor.android.picturexx.business.R

@Composable
fun RowScope.TitleCancelLabel() {
    Text(
        text = stringResource(R.string.text_cancel),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.labelLarge
    )
}
