/*
 * Wraps Material 3 Card and picks its clickable or plain form depending on whether onClick is
 * given.
 */
package com.zaldanor.android.compose.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A filled card in the theme's medium shape; clickable when [onClick] is given. */
@Composable
fun GlCardFilled(
    modifier: Modifier = Modifier,
    colors: CardColors = CardDefaults.cardColors(),
    elevation: CardElevation = CardDefaults.cardElevation(),
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // With null onClick the plain Card is used, so the card gets no ripple or click semantics
    // instead of an empty handler.
    if (onClick != null) {
        Card(onClick = onClick, modifier = modifier, colors = colors, elevation = elevation, content = content)
    } else {
        Card(modifier = modifier, colors = colors, elevation = elevation, content = content)
    }
}
