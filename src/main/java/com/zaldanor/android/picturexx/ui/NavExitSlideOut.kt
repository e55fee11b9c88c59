/*
 * Exit transition. The outgoing content slides over 300 ms with EaseOut to the fixed offset in
 * NavExitSlideOutOffset, which is 150 px left for any size.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOut
import androidx.navigation.NavBackStackEntry

internal object NavExitSlideOut :
    (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>) -> @JvmSuppressWildcards ExitTransition? {
    override fun invoke(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // It runs for 300 ms, the same duration as NavEnterSlideIn, so the leaving and entering
        // screens finish together.
        return slideOut(
            animationSpec = tween(
                300, easing = EaseOut
            ), targetOffset = NavExitSlideOutOffset
        )
    }
}
