/*
 * Shows a plant recognition result in a web page and connects that page to native handlers. The
 * settings list comes from a "settingInfo" value in saved state, or from the entity when that
 * value is absent. The view model turns the list into startup parameters. Those parameters drive
 * the loading wrapper, the insights and the map injected into the page. Calls from the page go
 * through a mediator that merges the common handlers with the recognition-detail handlers.
 * Pressing back goes through the rating manager first.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.zaldanor.android.picturexx.entity.PlantSettingInfo
import com.zaldanor.android.picturexx.entity.RecognizeDetailEntity
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.js.jsmethod.GrowItCommonJsMethod
import com.zaldanor.android.picturexx.js.jsmethod.RecognizeDetailJsMethod
import com.zaldanor.android.picturexx.manager.RatingManager
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.GlWebview
import com.zaldanor.android.picturexx.ui.components.GrowItLoading
import com.zaldanor.android.picturexx.viewmodel.RecognizeDetailViewModel
import com.zaldanor.android.ui.base.RuntimePermissionActivity
import com.zaldanor.base.widget.webview.JsbWebView
import com.zaldanor.base.widget.webview.MediatorJsMethod
import com.zaldanor.base.widget.webview.entity.MethodInvoke
import com.evberia.generatedAPI.kotlinAPI.careguide.PlantSetting

@Composable
fun RecognizeDetailScreen(
    navController: NavController,
    entity: RecognizeDetailEntity, model: RecognizeDetailViewModel = viewModel()
) {
    // The hosting context is cast directly, so this screen must run inside a
    // RuntimePermissionActivity.
    val activity = LocalContext.current as RuntimePermissionActivity
    BackHandler() {
        // Back presses go through the rating manager for the capture source, and popping the back
        // stack is handed to it as the closing action.
        RatingManager.showRatingDialogIfCan(
            RatingManager.FROM_CAPTURE, activity
        ) {
            navController.popBackStack()
        }
    }
    // This is null when the current back-stack entry has no saved "settingInfo".
    var info = navController.currentBackStackEntry?.savedStateHandle?.get<PlantSettingInfo>("settingInfo")

    // Keying on entity and info rebuilds the list when either changes. If info is null, the list
    // comes from the entity's plantSettingInfo.
    var list = remember(entity, info){ mutableStateOf<List<PlantSetting>> (info?.toSettings() ?: entity.plantSettingInfo.toSettings()) }
    // The result is a state holder, and its value is read both by the loading wrapper and inside
    // the page callbacks.
    var startupParams = model.getStartupParams(entity.cmsName, entity.plant, list.value, entity.diseaseUid)
    Scaffold() { inset ->
        GrowItLoading(Modifier.padding(bottom = inset.calculateBottomPadding()), state = startupParams.value) {
            GlWebview(modifier = Modifier.fillMaxSize(), url = entity.url, true) {
                it.initJsb(mutableSetOf("*"), object : JsbWebView.MethodListener {
                    override fun jsInvoke(
                        methodInvoke: MethodInvoke,
                        methodCallback: JsbWebView.MethodCallback?
                    ) {
                        // The handlers are built anew on each call from the page, so they pick up
                        // the current startupParams value and not the one from setup.
                        val mediatorJsMethod = MediatorJsMethod(activity, "RECOGNIZE_DETAIL")
                        val growItCommonJsMethod =
                            GrowItCommonJsMethod(activity, GrowItPage.RECOGNIZE_DETAIL, navController)
                        val recognizeDetailJsMethod = RecognizeDetailJsMethod(
                            activity,
                            GrowItPage.RECOGNIZE_DETAIL,
                            navController,
                            startupParams.value.data?.plantInsights,
                            entity.plant.nickname,
                            entity.originalFile.absolutePath
                        ) {
                            // When the page asks for a header update, this navigates to the plant
                            // settings screen.
                            jumpHeaderUpdate(entity, navController)
                        }
                        // The common and detail handler sets are merged into one mediator, which
                        // then dispatches the call.
                        mediatorJsMethod.mergeJsMethod(
                            growItCommonJsMethod,
                            recognizeDetailJsMethod
                        )
                        mediatorJsMethod.invoke(methodInvoke, methodCallback)
                    }
                })
                // If startup data has not loaded yet, an empty map is injected.
                it.setInjectStartupParams(startupParams.value.data?.startParamsMap ?: mutableMapOf())
            }
        }
    }
}

/**
 * Passes the settings returned through saved state, falling back to the entity's plantSettingInfo.
 */
private fun jumpHeaderUpdate(entity: RecognizeDetailEntity, navController: NavController) {
    // The saved state is read at navigation time, so the most recent "settingInfo" wins over the
    // entity's value.
    Screen.SetPlantDetailScreen.navigate(
        navController,
        entity.plant.plantId,
        navController.currentBackStackEntry?.savedStateHandle?.get<PlantSettingInfo>("settingInfo")
            ?: entity.plantSettingInfo
    )
}
