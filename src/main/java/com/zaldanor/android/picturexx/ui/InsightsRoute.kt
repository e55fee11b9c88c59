/*
 * Shows the insights page built from the entry's "title" and "content" string arguments, handing
 * both to InsightsScreen along with the nav controller.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.ui.screens.capture.InsightsScreen

/**
 * 洞察页面路由组件
 * 负责显示洞察信息页面
 * 通过title和content参数传递信息
 */
internal class InsightsRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val title = entry.arguments?.getString("title")
        val content = entry.arguments?.getString("content")

        // Both strings are required. If either one is missing, nothing is composed.
        if (title != null && content != null) {
            InsightsScreen(
                navController = navController,
                title = title,
                content = content
            )
        }
    }
}
