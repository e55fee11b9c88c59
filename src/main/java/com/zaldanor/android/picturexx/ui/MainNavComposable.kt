/*
 * Renders the main route by drawing MainScreen with the shared nav controller. The back stack
 * entry is never read, so the route uses no arguments.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.ui.screens.MainScreen

internal class MainNavComposable(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(old: NavBackStackEntry) {
        MainScreen(navController = navController)
    }

}
