/*
 * Wraps a shared Boolean state as a callback that shows the snap tips by writing true.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.compose.runtime.MutableState

class CaptureScreenShowSnapTips(private val visibleSnapTipsState: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        visibleSnapTipsState.value = true
    }
}
