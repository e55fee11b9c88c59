/*
 * Sets the shared snap tips flag to true, with exactly the same effect as
 * CaptureScreenShowSnapTips.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.compose.runtime.MutableState

class CaptureScreenShowSnapTipsAgain(private val visibleSnapTipsState: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        visibleSnapTipsState.value = true
    }
}
