/*
 * Enter transition for navigation. The incoming content slides in over 300 ms with EaseIn from the
 * fixed offset in NavEnterSlideInOffset, not from a container edge.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideIn
import androidx.navigation.NavBackStackEntry

internal object NavEnterSlideIn : (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>) -> @JvmSuppressWildcards EnterTransition? {
    override fun invoke(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // The offset ignores the content size, so every screen starts 150 px to the left, whatever
        // its width.
        return slideIn(
            animationSpec = tween(
                300, easing = EaseIn
            ), initialOffset = NavEnterSlideInOffset
        )
    }

}
