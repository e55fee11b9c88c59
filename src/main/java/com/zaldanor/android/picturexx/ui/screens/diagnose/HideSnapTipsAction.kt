/*
 * Closes the snap tips overlay by writing false to the shared Compose visibility state.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import androidx.compose.runtime.MutableState

/** 隐藏拍摄提示弹层 */
class HideSnapTipsAction(
    private val visibleSnapTips: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleSnapTips.value = false
    }
}
