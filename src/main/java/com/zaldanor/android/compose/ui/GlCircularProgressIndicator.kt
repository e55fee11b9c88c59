package com.zaldanor.android.compose.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A spinning ring; with [durationMillis] above 0 it is instead a ring that fills once from empty to
 * full over that time (the wait shown while a photo is recognized).
 */
@Composable
fun GlCircularProgressIndicator(
    modifier: Modifier = Modifier,
    durationMillis: Int = 0,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
) {
    if (durationMillis <= 0) {
        CircularProgressIndicator(modifier = modifier, strokeWidth = strokeWidth)
        return
    }
    val progress = remember { Animatable(0f) }
    LaunchedEffect(durationMillis) {
        progress.animateTo(1f, tween(durationMillis, easing = LinearEasing))
    }
    CircularProgressIndicator(progress = { progress.value }, modifier = modifier, strokeWidth = strokeWidth)
}
