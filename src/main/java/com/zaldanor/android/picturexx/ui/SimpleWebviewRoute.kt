/*
 * Opens a general-purpose web view. It reads a page identifier, an optional title, a url and a
 * start-parameter map from the entry and passes them to SimpleWebviewScreen.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.screens.common.SimpleWebviewScreen

/**
 * 简单WebView路由组件
 * 负责显示通用的WebView页面
 * 支持动态参数传递(pageName、startParams、title、url)
 */
internal class SimpleWebviewRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val pageName = entry.arguments?.getSerializable("pageName") as? GrowItPage
        // If the stored value is not a map, this is null and the screen gets no start parameters.
        val startParams = entry.arguments?.getSerializable("startParams") as? MutableMap<String, String>
        val title = entry.arguments?.getString("title")
        // The screen is always composed. A missing url becomes an empty string, and a missing page
        // name becomes GrowItPage.UNKNOWN.
        val url = entry.arguments?.getString("url") ?: ""

        SimpleWebviewScreen(
            navController = navController,
            title = title,
            url = url,
            pageName = pageName ?: GrowItPage.UNKNOWN,
            hashMap = startParams
        )
    }
}
