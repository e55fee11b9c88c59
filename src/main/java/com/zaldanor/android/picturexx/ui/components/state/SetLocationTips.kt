/*
 * Shows the set-location hint as one padded line of label text in the theme's onPrimary color,
 * which suits a primary-colored container.
 */
package com.zaldanor.android.picturexx.ui.components.state

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldanor.android.picturexx.business.R

/** The text inside the home bubble that points new users at the set-location button. */
@Composable
fun SetLocationTips() {
    // The 12.dp padding at the sides and 8.dp at top and bottom keep the text clear of its
    // container's edges.
    Text(
        text = stringResource(R.string.growit_home_setlocation_tips),
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.labelMedium,
    )
}
