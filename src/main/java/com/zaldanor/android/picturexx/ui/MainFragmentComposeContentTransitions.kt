package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/** Transitions of the main NavHost (MainFragmentComposeContent1): push slides in from the end,
 *  the covered screen moves 150 px aside; pop reverses both. */
internal val MainFragmentComposeContent1_1: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
    { NavEnterSlideIntoContainer(this) }
internal val MainFragmentComposeContent1_2: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
    { NavExitSlideOut(this) }
internal val MainFragmentComposeContent1_3: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
    { NavEnterSlideIn(this) }
internal val MainFragmentComposeContent1_4: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
    { NavExitSlideOutOfContainer(this) }
