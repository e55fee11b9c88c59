/*
 * Wraps a shared Boolean state as a callback that turns the snap tips off by writing false.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.compose.runtime.MutableState

class CaptureScreenHideSnapTips(private val visibleSnapTipsState: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        visibleSnapTipsState.value = false
    }
}
