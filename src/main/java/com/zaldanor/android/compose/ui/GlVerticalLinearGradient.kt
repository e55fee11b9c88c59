package com.zaldanor.android.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A box filled with a top-to-bottom gradient from [startColor] to [endColor]. */
@Composable
fun GlVerticalLinearGradient(startColor: Color, endColor: Color, modifier: Modifier = Modifier) {
    Box(modifier = modifier.background(Brush.verticalGradient(listOf(startColor, endColor))))
}
