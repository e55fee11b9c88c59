/*
 * Reads the CMS detail arguments from a back-stack entry and renders CmsDetailScreen with them,
 * sharing the injected MyGardenViewModel with that screen. Only the uid is required; the page
 * origin falls back to a default and the plant may stay null.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.screens.cms.CmsDetailScreen
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import com.evberia.generatedAPI.kotlinAPI.garden.Plant

/**
 * CMS详情路由组件
 * 负责处理内容管理系统(CMS)的详情页面
 * 支持从不同页面(GrowIt)进入，并可传递植物信息
 */
internal class CmsDetailRoute(
    private val navController: NavHostController,
    private val myGardenViewModel: MyGardenViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing "from" value, or one that is not a GrowItPage, becomes null here and is
        // replaced with GrowItPage.UNKNOWN below.
        val fromPage = entry.arguments?.getSerializable("from") as? GrowItPage
        val cmsUid = entry.arguments?.getString("uid")
        val plant = entry.arguments?.getSerializable("plant") as? Plant

        // Without a uid nothing is composed, and the destination stays blank.
        cmsUid?.let { uid ->
            CmsDetailScreen(
                navController = navController,
                uid = uid,
                from = fromPage ?: GrowItPage.UNKNOWN,
                plant = plant,
                myGardenViewModel = myGardenViewModel
            )
        }
    }
}
