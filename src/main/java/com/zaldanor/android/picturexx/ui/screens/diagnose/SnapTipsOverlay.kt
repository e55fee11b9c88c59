/*
 * Composable block that shows the snap tips screen and gives it a close handler bound to the
 * shared visibility flag.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** 拍摄提示弹层渲染块 */
class SnapTipsOverlay(
    private val visibleSnapTips: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Keying remember on the state object keeps one HideSnapTipsAction across recompositions,
        // so the screen receives the same callback each time.
        val onClose = remember(visibleSnapTips) { HideSnapTipsAction(visibleSnapTips) }
        DiagnoseCaptureSnapTipsScreen(onClose)
    }
}
