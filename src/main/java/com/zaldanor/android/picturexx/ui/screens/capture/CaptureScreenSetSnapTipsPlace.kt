/*
 * Wraps a PointF state as a one-argument callback that stores each point it receives as the snap
 * tips position.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import android.graphics.PointF
import androidx.compose.runtime.MutableState

class CaptureScreenSetSnapTipsPlace(private val snapTipsPlaceState: MutableState<PointF>) :
    (PointF) -> Unit {
    override fun invoke(it: PointF) {
        snapTipsPlaceState.value = it
    }
}
