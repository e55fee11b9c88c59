/*
 * Describes an image entry: its url and an optional display size, which defaults to zero.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class MarkDownImage(val url: String, val with: Dp = 0.dp, val height: Dp = 0.dp) : MarkDownItem
