/*
 * Defines a second no-argument callback whose body is empty, so calling it has no effect.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

val CaptureBottomViewPreview2: () -> Unit = {

}
