package com.zaldanor.android.picturexx.ui.screens.diagnose

import android.content.Context
import android.graphics.PointF
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.camera.view.LifecycleCameraController
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.ui.components.CaptureGalleryRow
import com.zaldanor.android.picturexx.ui.components.DiagnoseCaptureTopBar
import com.zaldanor.android.picturexx.ui.components.GlCameraView
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel

// The actions of the diagnose capture screen, by the names DiagnoseCaptureScreenContent uses.
fun onNavigateBack(navController: NavHostController) = NavigateUpAction(navController)

fun onToggleFlashFromController(cameraController: LifecycleCameraController, isFlashOpen: MutableState<Boolean>) =
    ToggleFlashAction(cameraController, isFlashOpen)

fun onGalleryItemClick(viewModel: DiagnoseCaptureViewModel) = RemoveCaptureImageAction(viewModel)

fun onGalleryItemLongClick(viewModel: DiagnoseCaptureViewModel, context: Context) =
    OpenCaptureImagePagerAction(context, viewModel)

fun onPickClick(launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) = PickImageAction(launcher)

fun onCaptureSearchClick(viewModel: DiagnoseCaptureViewModel, cameraController: LifecycleCameraController, context: Context) =
    StartCaptureAction(viewModel, cameraController, context)

/**
 * The camera part of DiagnoseCaptureScreen: preview, top bar (back, snap tips, flash), the row of
 * taken photos (tap opens the pager, the small cross removes one) and the snap tips. The bottom
 * bar is drawn by DiagnoseCaptureScreen over it. The snap tips button hands its place to
 * onTapExample. No part here swaps the camera or captures on a tap of the preview, so onCameraSwap
 * and onTapCapture are not called.
 */
@Composable
fun CaptureScreen(
    modifier: Modifier,
    controller: LifecycleCameraController,
    model: DiagnoseCaptureViewModel,
    showSnapGuide: Boolean,
    onCloseSnapGuide: () -> Unit,
    showFlash: Boolean,
    onTapCapture: () -> Unit,
    onFlashEnabledChange: (Boolean) -> Unit,
    onBack: () -> Unit,
    onCameraSwap: () -> Unit,
    onTapExample: (PointF) -> Unit
) {
    val context = LocalContext.current
    var snapTipsPlaced by remember { mutableStateOf(PointF(0f, 0f)) }
    Box(modifier) {
        GlCameraView(Modifier.fillMaxSize(), controller)
        DiagnoseCaptureTopBar(
            flashOpen = showFlash,
            visibleSnapTips = true,
            onBack = onBack,
            onSnapTips = { onTapExample(snapTipsPlaced) },
            onFlash = { onFlashEnabledChange(!showFlash) },
            onSnapTipsPlaced = { snapTipsPlaced = it }
        )
        // 170dp keeps the row 28dp above the bottom bar (about 142dp high) drawn over this box.
        CaptureGalleryRow(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 170.dp)
                .fillMaxWidth(),
            imageList = model.captureImages.map { it.originalFile },
            onRemove = RemoveCaptureImageAction(model),
            onClick = OpenCaptureImagePagerAction(context, model)
        )
    }
    // A dialog, so the tips cover the bottom bar that DiagnoseCaptureScreen draws over this box.
    if (showSnapGuide) {
        Dialog(onCloseSnapGuide, DialogProperties(usePlatformDefaultWidth = false)) {
            DiagnoseCaptureSnapTipsScreen(onCloseSnapGuide)
        }
    }
}
