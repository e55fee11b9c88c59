/*
 * Opens the snap tips overlay by setting the shared visibility state to true, the counterpart of
 * HideSnapTipsAction.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import androidx.compose.runtime.MutableState

/** 显示拍摄提示弹层 */
class ShowSnapTipsAction(
    private val visibleSnapTips: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleSnapTips.value = true
    }
}
