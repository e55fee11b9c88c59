/*
 * Supplies text colours that depend on the system dark-theme setting. Because isSystemInDarkTheme
 * is composable, each function can only be called from composition. The first three switch to
 * lighter greys in dark mode, while the last two return one fixed grey.
 */
package com.zaldanor.android.picturexx.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object GlTextColor {
    @Composable
    fun color000000(): Color {
        // The function name gives the light-mode value only; in dark mode this returns white, not
        // black.
        return if (isSystemInDarkTheme()) Color(0xFFFFFFFF) else Color(0xFF000000)
    }

    @Composable
    fun color333333(): Color {
        return if (isSystemInDarkTheme()) Color(0xFFE6E6E6) else Color(0xFF333333)
    }

    @Composable
    fun color666666(): Color {
        return if (isSystemInDarkTheme()) Color(0xFFCCCCCC) else Color(0xFF666666)
    }

    @Composable
    fun color999999(): Color {
        return Color(0xFF999999)
    }

    @Composable
    fun colorCCCCCC(): Color {
        return Color(0xFFCCCCCC)
    }

}
