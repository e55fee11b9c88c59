/*
 * Builds the diagnose capture screen: a live camera preview with a top bar and a thumbnail row
 * laid over it, capture controls below, and a tips overlay that scales in and out. The captured
 * images come from the view model's capture list. Button and gallery callbacks are built by helper
 * functions from the injected controller, view model, context and launcher. Tip visibility, the
 * tips' origin point and the flash flag are MutableState values that the caller passes in.
 * Changing them from the callbacks recomposes this content.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import android.content.Context
import android.graphics.PointF
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.camera.view.LifecycleCameraController
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.ui.components.CaptureGalleryRow
import com.zaldanor.android.picturexx.ui.components.DiagnoseCaptureTopBar
import com.zaldanor.android.picturexx.ui.components.GlCameraView
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel

/**
 * Implements the composable function type, so an instance can be called like a composable lambda.
 * All state it reads or writes arrives through the constructor.
 */
class DiagnoseCaptureScreenContent(
    private val diagnoseCaptureViewModel: DiagnoseCaptureViewModel,
    private val onNavigateToLoading: () -> Unit,
    private val cameraController: LifecycleCameraController,
    private val visibleSnapTips: MutableState<Boolean>,
    private val onSnapTipsPlaced: MutableState<PointF>,
    private val isFlashOpen: MutableState<Boolean>,
    private val navController: NavHostController,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val captureImageList = diagnoseCaptureViewModel.captureImages
        // Captures without an original file are dropped: three captures with one null original
        // show two thumbnails. The list is rebuilt on every recomposition.
        val captureOriginalImageList = captureImageList.map { it.originalFile }.filterNotNull()

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The weight lets the bottom view take its wrapped height first, and this box fills
            // whatever height is left.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Box children draw in order, so the top bar and the gallery row sit on top of the
                // camera preview.
                GlCameraView(Modifier.fillMaxSize(), cameraController)
                // The tips callback only sets the shared flag. The AnimatedVisibility below reacts
                // to it.
                DiagnoseCaptureTopBar(
                    flashOpen = isFlashOpen.value,
                    visibleSnapTips = true,
                    onBack = onNavigateBack(navController),
                    onSnapTips = { visibleSnapTips.value = true },
                    onFlash = onToggleFlashFromController(cameraController, isFlashOpen),
                    onSnapTipsPlaced = { onSnapTipsPlaced.value = it }
                )
                // Bottom-aligned with 28dp padding, so the thumbnails float over the lower edge of
                // the preview.
                CaptureGalleryRow(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 28.dp)
                        .fillMaxWidth(),
                    imageList = captureOriginalImageList,
                    onRemove = onGalleryItemClick(diagnoseCaptureViewModel),
                    onClick = onGalleryItemLongClick(diagnoseCaptureViewModel, context)
                )
            }
            // Wrapping the callback in a lambda means the navigation call is looked up only when
            // the done action fires.
            CaptureBottomView(
                Modifier.wrapContentHeight(),
                diagnoseCaptureViewModel,
                onImageSelectedDone = onPickClick(launcher),
                onCaptureDone = onCaptureSearchClick(diagnoseCaptureViewModel, cameraController, context),
                onDone = { onNavigateToLoading() }
            )
        }

        // Tips scale in and out from the point where the top bar placed them
        AnimatedVisibility(
            visible = visibleSnapTips.value,
            enter = scaleIn(
                transformOrigin = TransformOrigin(onSnapTipsPlaced.value.x, onSnapTipsPlaced.value.y)
            ),
            exit = scaleOut(
                transformOrigin = TransformOrigin(onSnapTipsPlaced.value.x, onSnapTipsPlaced.value.y)
            )
        ) {
            // The overlay gets the same visibility state, and the current AnimatedVisibilityScope
            // is passed in as the argument. TransformOrigin treats the placed point as fractions
            // of the overlay size, so (0.9, 0.05) scales from near the top-right corner.
            SnapTipsOverlay(visibleSnapTips)(this)
        }
    }
}
