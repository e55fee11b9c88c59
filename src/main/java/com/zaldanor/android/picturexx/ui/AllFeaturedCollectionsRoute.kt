/*
 * Shows the complete list of featured collections for this destination, passing only the nav
 * controller on to AllFeaturedCollectionsScreen.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.ui.screens.explore.AllFeaturedCollectionsScreen

/**
 * 全部精选合集路由组件
 * 负责显示所有可用的精选内容合集
 */
internal class AllFeaturedCollectionsRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // No route arguments are read, so every entry to this destination shows the same screen.
        AllFeaturedCollectionsScreen(navController)
    }
}
