/*
 * Opens the planting-settings editor for one plant. It looks up the plant's current settings
 * through GrowingManager using the "plantId" argument and passes them on as the old settings to
 * edit.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.entity.PlantSettingInfo
import com.zaldanor.android.picturexx.manager.GrowingManager
import com.zaldanor.android.picturexx.ui.screens.capture.SetPlantDetailScreen

/**
 * 种植设置详情路由组件
 * 负责处理植物种植设置的详细配置页面
 * 通过plantId参数传递植物信息
 */
internal class SetPlantDetailRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Bundle.getLong returns 0 when the key is absent, so this is null only when the entry has
        // no arguments.
        val plantId: Long? = entry.arguments?.getLong("plantId")
        val growingEntity = GrowingManager.getGrowingEntityById(plantId ?: -1)
        val plantSettingInfo: PlantSettingInfo? = growingEntity?.plantSettingInfo

        // Nothing is composed unless the lookup, which uses -1 for a null id, finds an entity with
        // settings.
        if (plantSettingInfo != null && plantId != null) {
            SetPlantDetailScreen(
                navController = navController,
                plantId = plantId,
                oldSettings = plantSettingInfo
            )
        }
    }
}
