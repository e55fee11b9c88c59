/*
 * Builds the capture screen: a camera preview with a top bar over it, a bottom control row, and a
 * snap-tips panel that scales in and out. Buttons either write the caller-owned MutableState
 * holders or call the camera controller, picker launcher and view model passed in. The same
 * snap-tips state drives both the trigger buttons and the animation.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import android.content.Context
import android.graphics.PointF
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.LifecycleCameraController
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.ui.components.DiagnoseCaptureTopBar
import com.zaldanor.android.picturexx.ui.components.GlCameraView
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun CaptureScreenContent(
    visibleSnapTipsState: MutableState<Boolean>,
    snapTipsPlaceState: MutableState<PointF>,
    cameraController: LifecycleCameraController,
    isFlashOpenState: MutableState<Boolean>,
    navController: NavHostController,
    launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    coroutineScope: CoroutineScope,
    captureViewModel: CaptureViewModel,
    context: Context
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the preview box all the height the wrap-content bottom view leaves, so
        // the camera shrinks rather than pushing the controls off screen.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            GlCameraView(
                modifier = Modifier.fillMaxSize(),
                cameraController = cameraController
            )
            // The bar is drawn after the preview in the same Box, so it sits on top of the camera
            // image.
            DiagnoseCaptureTopBar(
                flashOpen = isFlashOpenState.value,
                visibleSnapTips = false,
                onBack = { navController.popBackStack() },
                onSnapTips = { visibleSnapTipsState.value = true },
                onFlash = {
                    cameraController.cameraControl?.enableTorch(!isFlashOpenState.value)
                    isFlashOpenState.value = !isFlashOpenState.value
                }
            )
        }

        CaptureBottomView(
            modifier = Modifier.wrapContentHeight(),
            onImageSelectedDone = {
                launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            },
            onCaptureDone = {
                coroutineScope.launch {
                    val captureEntity = captureViewModel.startCapture(cameraController, context)
                    toLoadingPage(navController, captureEntity)
                }
            },
            onSnapTipsClick = { visibleSnapTipsState.value = true },
            onSnapTipsPlaced = { place ->
                snapTipsPlaceState.value = place
            }
        )
    }

    // Emitted after the Column, so the panel is drawn later than the screen content. Pivot
    // fractions are relative to the panel's size, so (0.5, 1.0) grows from its bottom centre.
    AnimatedVisibility(
        visible = visibleSnapTipsState.value,
        enter = scaleIn(
            transformOrigin = TransformOrigin(
                pivotFractionX = snapTipsPlaceState.value.x,
                pivotFractionY = snapTipsPlaceState.value.y
            )
        ),
        exit = scaleOut(
            transformOrigin = TransformOrigin(
                pivotFractionX = snapTipsPlaceState.value.x,
                pivotFractionY = snapTipsPlaceState.value.y
            )
        )
    ) {
        CaptureScreenSnapTipsContent(
            visibleSnapTipsState = visibleSnapTipsState
        )
    }
}
