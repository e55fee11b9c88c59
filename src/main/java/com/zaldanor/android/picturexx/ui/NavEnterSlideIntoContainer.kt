/*
 * Enter transition that slides the incoming screen over 300 ms with EaseIn. Unlike
 * NavEnterSlideIn, the distance follows the container's size.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object NavEnterSlideIntoContainer :
    (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>) -> @JvmSuppressWildcards EnterTransition? {
    override fun invoke(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // SlideDirection.Start moves content toward the start edge, so in left-to-right layouts
        // the screen comes in from the right.
        return transitionScope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(300, easing = EaseIn)
        )
    }
}
