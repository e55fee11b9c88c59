/*
 * Reads title, content and imageUrl from the destination's arguments and shows the second disease
 * detail screen.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.ui.screens.diagnose.DiseasesDetail2Screen

internal class DiseasesDetail2Content(private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {

        val title = backStackEntry.arguments?.getString("title") ?: ""
        // content has no fallback, so if it is missing the let below is skipped and nothing is
        // drawn. A missing title or imageUrl only becomes an empty string.
        val content = backStackEntry.arguments?.getString("content")
        val imageUrl = backStackEntry.arguments?.getString("imageUrl") ?: ""
        content?.let {
            DiseasesDetail2Screen(navController, imageUrl, title, it)
        }
    }
}
