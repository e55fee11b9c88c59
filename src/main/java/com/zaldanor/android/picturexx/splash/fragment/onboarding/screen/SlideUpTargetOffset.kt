/*
 * Also one full height downward, so height 800 gives IntOffset(0, 800).
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal data object SlideUpTargetOffset : (IntSize) -> IntOffset {
    override fun invoke(size: IntSize) = IntOffset(0, size.height)
}
