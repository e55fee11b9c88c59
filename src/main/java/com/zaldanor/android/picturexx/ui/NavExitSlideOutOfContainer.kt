/*
 * Exit transition that slides the outgoing screen out over 300 ms with EaseOut. The distance is
 * taken from the container's size.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object NavExitSlideOutOfContainer :
    (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>) -> @JvmSuppressWildcards ExitTransition? {
    override fun invoke(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // SlideDirection.End moves content toward the end edge, so in left-to-right layouts the
        // screen leaves to the right.
        return transitionScope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.End, animationSpec = tween(300, easing = EaseOut)
        )
    }
}
