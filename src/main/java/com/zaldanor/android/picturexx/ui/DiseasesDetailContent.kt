/*
 * Shows the disease detail screen for the uid found in the destination's arguments, with an image
 * URL that falls back to an empty string.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.ui.screens.diagnose.DiseasesDetailScreen

internal class DiseasesDetailContent(private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {

        val uid = backStackEntry.arguments?.getString("uid")
        val imageUrl = backStackEntry.arguments?.getString("imageUrl") ?: ""
        // Without a uid the let is skipped and this destination renders nothing.
        uid?.let {
            DiseasesDetailScreen(navController, it, imageUrl)
        }
    }
}
