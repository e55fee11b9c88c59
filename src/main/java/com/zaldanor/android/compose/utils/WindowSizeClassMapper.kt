package com.zaldanor.android.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Maps the current window width class (compact under 600dp, medium under 840dp, expanded above)
 * to a count, e.g. one column on a phone grows to two and three on wider screens.
 */
@Composable
fun windowSizeClassMapper(compact: Int, medium: Int = compact * 2, expanded: Int = compact * 3): Int {
    val widthDp = LocalConfiguration.current.screenWidthDp
    return when {
        widthDp < 600 -> compact
        widthDp < 840 -> medium
        else -> expanded
    }
}
