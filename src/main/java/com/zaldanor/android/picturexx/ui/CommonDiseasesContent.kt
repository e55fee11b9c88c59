/*
 * Shows the common diseases screen for a navigation destination, passing along the controller
 * given at construction.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.ui.screens.diagnose.CommonDiseasesScreen

internal class CommonDiseasesContent(private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {

        // categoryId is passed on as is; it is null when the entry has no arguments or lacks that
        // key.
        CommonDiseasesScreen(navController, backStackEntry.arguments?.getString("categoryId"))
    }
}
