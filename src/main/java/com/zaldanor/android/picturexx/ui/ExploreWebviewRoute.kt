/*
 * Opens the Explore web view for this destination by forwarding its "url" argument to
 * ExploreWebviewScreen.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.ui.screens.explore.ExploreWebviewScreen

/**
 * Explore功能WebView路由组件
 * 负责处理在Explore功能中打开的WebView页面
 * 通过URL参数进行导航
 */
internal class ExploreWebviewRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing url is passed as an empty string, so the screen is always composed.
        val argUrl = entry.arguments?.getString("url") ?: ""

        ExploreWebviewScreen(
            navController = navController,
            argUrl = argUrl
        )
    }
}
