/*
 * Stores the point where the snap tip was placed into shared Compose state. Each call replaces the
 * earlier point, and readers must handle null.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import android.graphics.PointF
import androidx.compose.runtime.MutableState

/** 记录拍摄提示的放置位置 */
class SnapTipPlacedAction(
    private val snapTipPlaced: MutableState<PointF?>
) : (PointF) -> Unit {
    override fun invoke(point: PointF) {
        snapTipPlaced.value = point
    }
}
