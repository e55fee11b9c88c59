/*
 * Turns a back-stack entry's arguments into inputs for CmsStaticDetailScreen: the content type and
 * uid as strings, plus all arguments as a string map.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.ui.screens.cms.CmsStaticDetailScreen

/**
 * CMS静态详情路由组件
 * 负责处理CMS静态页面的详情展示
 */
internal class CmsStaticDetailRoute(
    private val navController: NavHostController
) {
    /**
     * Every argument key goes into the start params. getString yields null for values that are not
     * strings, so those keys map to null.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // 收集所有路由参数
        val params = entry.arguments?.keySet()?.associateWith { key ->
            entry.arguments?.getString(key)
        } ?: emptyMap()

        // 获取静态详情的参数
        val from = entry.arguments?.getString("contentType") ?: ""
        // A missing contentType or uid is passed as an empty string, so the screen is still
        // composed.
        val guideId = entry.arguments?.getString("uid") ?: ""

        // 使用CmsStaticDetailScreen显示静态详情内容
        CmsStaticDetailScreen(
            navController = navController,
            contentType = from,
            uid = guideId,
            startParams = params
        )
    }
}
