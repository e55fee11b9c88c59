/*
 * Builds the options for a navigate call: pop back to the graph's start destination and save the
 * popped state, reuse a matching entry on top, and restore saved state.
 */
package com.zaldanor.android.picturexx.ui

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class NavigateOptions(private val navController: NavHostController) : (NavOptionsBuilder) -> Unit {

    override operator fun invoke(navigate: NavOptionsBuilder) {

        navigate.popUpTo(navController.graph.findStartDestination().id, SaveStateBuilder)
        navigate.launchSingleTop = true
        navigate.restoreState = true
    }
}
