/*
 * Renders the capture screen for a navigation destination, passing it the controller given at
 * construction; the back stack entry is accepted but never read.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.ui.screens.capture.CaptureScreen

internal class CaptureContent(private val navController: NavHostController) {

    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {

        CaptureScreen(navController)
    }
}
