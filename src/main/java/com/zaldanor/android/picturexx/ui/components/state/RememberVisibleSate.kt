package com.zaldanor.android.picturexx.ui.components.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** A [VisibleSate] kept across recompositions, starting at [isVisible]. */
@Composable
fun rememberVisibleSate(isVisible: Boolean): VisibleSate = remember { VisibleSate(isVisible) }
