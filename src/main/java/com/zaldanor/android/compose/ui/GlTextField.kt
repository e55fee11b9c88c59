/*
 * Wraps two Material 3 components. The first is a single-line TextField with transparent container
 * and indicator colors, so it shows whatever lies behind it and has no underline. The second is a
 * HorizontalDivider with default thickness and color. The field is fully controlled by the caller,
 * who must pass each onValueChange result back in as value, or typing has no visible effect.
 */
package com.zaldanor.android.compose.ui

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue

/** A one-line text field without its own background or underline, showing [placeholder] when empty. */
@Composable
fun GlTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    placeholder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Focused and unfocused colors are both overridden, so the field looks the same with or
    // without focus.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = { Text(placeholder, maxLines = 1) },
        singleLine = true,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
}

/** A thin horizontal line in the theme's outline color. */
@Composable
fun GlDivider(modifier: Modifier = Modifier) = HorizontalDivider(modifier = modifier)
