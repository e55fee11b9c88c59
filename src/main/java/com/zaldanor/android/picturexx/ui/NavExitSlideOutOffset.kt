/*
 * Slide-out target offset: 150 px left of the starting position, the same for every content size.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object NavExitSlideOutOffset : (@JvmSuppressWildcards IntSize) -> @JvmSuppressWildcards IntOffset {
    override fun invoke(size: IntSize): IntOffset {
        return IntOffset(-150, 0)
    }
}
