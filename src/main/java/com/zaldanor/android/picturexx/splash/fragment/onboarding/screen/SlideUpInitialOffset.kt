/*
 * Offset one full height downward, so height 2400 gives IntOffset(0, 2400).
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal data object SlideUpInitialOffset : (IntSize) -> IntOffset {
    override fun invoke(size: IntSize) = IntOffset(0, size.height)
}
