/*
 * Offset one full width to the right, so width 1080 gives IntOffset(1080, 0).
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal data object PageContentSlideOffset : (IntSize) -> IntOffset {
    override fun invoke(size: IntSize) = IntOffset(size.width, 0)
}
