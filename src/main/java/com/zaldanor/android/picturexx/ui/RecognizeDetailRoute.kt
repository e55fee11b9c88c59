/*
 * Shows the detail page for a recognition result stored in CaptureViewModel rather than in the
 * navigation arguments. The entity must therefore be set there before this destination composes.
 */
package com.zaldanor.android.picturexx.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.ui.screens.capture.RecognizeDetailScreen
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel

/**
 * 目标详情路由组件
 * 负责处理AI识别后的目标详情页面路由
 * 从CaptureViewModel获取目标详情实体
 */
internal class RecognizeDetailRoute(
    private val captureViewModel: CaptureViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The back-stack entry is not read at all. A null entity leaves the destination blank.
        val recognizeDetailEntity = captureViewModel.recognizeDetailEntity
        recognizeDetailEntity?.let {
            RecognizeDetailScreen(
                navController = navController,
                entity = it
            )
        }
    }
}
