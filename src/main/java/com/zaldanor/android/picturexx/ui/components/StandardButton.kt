/*
 * Shows text on a single line inside a Material 3 filled button, passing the modifier, enabled
 * state and click handler through unchanged.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** A filled button with one line of text. */
@Composable
fun StandardButton(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier, enabled = isEnabled) {
        // Longer text is cut off at one line rather than wrapping, so the button keeps the height
        // of a single line.
        Text(text = text, style = textStyle, maxLines = 1)
    }
}
