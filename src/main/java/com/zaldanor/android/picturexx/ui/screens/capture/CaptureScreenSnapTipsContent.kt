/*
 * Shows the snap tips screen inside an animated visibility scope and gives it a back action that
 * hides the tips.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun AnimatedVisibilityScope.CaptureScreenSnapTipsContent(visibleSnapTipsState: MutableState<Boolean>) {
    // Keyed on the state object, so the lambda is created again only when a different state is
    // passed.
    val backFromSnapTipsScreen = remember(visibleSnapTipsState) {
        { visibleSnapTipsState.value = false }
    }

    CaptureSnapTipsScreen(backFromSnapTipsScreen)
}
