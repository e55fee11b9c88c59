/*
 * Opens the search screen and passes along the GrowItPage the user came from.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.screens.search.SearchScreen

/**
 * 搜索页面路由组件
 * 负责处理搜索功能的路由
 * 支持从不同页面(GrowIt)进入搜索
 */
internal class SearchRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The "from" argument is required. If it is missing or is not a GrowItPage, the cast gives
        // null and no screen is composed.
        val fromPage = entry.arguments?.getSerializable("from") as? GrowItPage

        fromPage?.let {
            SearchScreen(navController, from = it)
        }
    }
}
