/*
 * Defines a private composable item renderer for a wheel slot.
 */
package com.zaldanor.android.picturexx.ui.components.wheelpicker

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Draws the given index after the literal text Jan, centered in a Text of fixed 100 dp width.
 */
private val itemContent3: @Composable() (BoxScope.(Int) -> Unit) =
    {
        Text(
            text = "Jan $it",
            modifier = Modifier.width(100.dp),
            textAlign = TextAlign.Center
        )
    }
