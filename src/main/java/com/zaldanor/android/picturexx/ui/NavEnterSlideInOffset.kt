/*
 * Slide-in start offset: 150 px left of the final position, the same for any content size.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object NavEnterSlideInOffset : (@JvmSuppressWildcards IntSize) -> @JvmSuppressWildcards IntOffset {
    override fun invoke(size: IntSize): IntOffset {
        return IntOffset(-150, 0)
    }
}
