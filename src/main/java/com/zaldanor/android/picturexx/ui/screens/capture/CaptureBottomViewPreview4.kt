/*
 * Defines a callback that accepts a PointF and ignores it, doing nothing.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import android.graphics.PointF

val CaptureBottomViewPreview4: (PointF) -> Unit = {

}
