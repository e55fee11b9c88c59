/*
 * Builds the diagnose capture screen: a full-screen camera view with a bottom bar for choosing
 * from the album, shooting, and finishing. DiagnoseCaptureScreen holds the screen-level state:
 * guide visibility, flash flag and one LifecycleCameraController. It passes callbacks down to
 * CaptureScreen and CaptureBottomView, which route shots and album picks to the view model. Both
 * composables read the view model's captureImages: the bottom bar enables its done button once the
 * list is non-empty, and the screen moves to loading on its own once it holds three or more
 * images.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import android.graphics.PointF
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.view.LifecycleCameraController
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zaldanor.android.compose.extensions.getPr
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.ButtonSize
import com.zaldanor.android.compose.ui.GlButton
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel
import com.zaldanor.utils.stability.LogUtils
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay

@Composable
fun DiagnoseCaptureScreen(
    navController: NavHostController,
    diagnoseCaptureViewModel: DiagnoseCaptureViewModel,
    onNavigateToLoading: () -> Unit
) {
    // Runs on every recomposition of this composable, not once per screen entry.
    LogUtils.e("diagnoseCaptureViewModel", diagnoseCaptureViewModel)
    // derivedStateOf only triggers recomposition when the threshold result flips. For example,
    // size going from 2 to 3 turns it from false to true, while going from 3 to 4 leaves it true
    // and causes no change.
    val autoDone by remember {
        derivedStateOf { diagnoseCaptureViewModel.captureImages.size >= 3 }
    }

    val context = LocalContext.current

    var showSnapTips by remember {
        mutableStateOf(false)
    }

    // Enabled only while the guide is visible, so Back first closes the guide. When the guide is
    // hidden, Back falls through to normal navigation handling.
    BackHandler(enabled = showSnapTips) {
        showSnapTips = false
    }


    // The picker returns a null uri when the user cancels, and that case adds nothing.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            uri?.let {
                diagnoseCaptureViewModel.addImageFromAlbum(context, uri)
            }

        }
    )

    // Changed only through onFlashEnabledChange, which also calls toggleFlash, so the flag passed
    // to CaptureScreen and the controller's flash are set together.
    var flashOpen by remember {
        mutableStateOf(false)
    }

    // Remembered so the same controller survives recomposition. CaptureScreen, both startCapture
    // calls, toggleFlash and the camera swap all act on this one instance.
    val controller = remember {
        LifecycleCameraController(context)
    }

    var snapTipsPlaced by remember {
        mutableStateOf(PointF(0f, 0f))
    }

    Scaffold(modifier = Modifier) {
        // Only the scaffold's bottom inset is applied, so the camera content can extend to the top
        // edge.
        Surface(modifier = Modifier.padding(start = 0.dp, bottom = it.calculateBottomPadding())) {
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surface)
                    .fillMaxSize(), contentAlignment = Alignment.Center
            ) {
                // Drawn first, so CaptureBottomView, placed after it in the Box, overlays its
                // bottom edge.
                CaptureScreen(
                    modifier = Modifier.fillMaxSize(),
                    controller = controller,
                    model = diagnoseCaptureViewModel,
                    showSnapGuide = showSnapTips,
                    onCloseSnapGuide = {
                        showSnapTips = false
                    },
                    showFlash = flashOpen,
                    onTapCapture = {
                        diagnoseCaptureViewModel.startCapture(
                            controller, context
                        )
                    },
                    onFlashEnabledChange = { isFlashOpen ->
                        flashOpen = isFlashOpen
                        diagnoseCaptureViewModel.toggleFlash(controller, isFlashOpen)
                    },
                    onBack = {
                        navController.popBackStack()
                    },
                    onCameraSwap = {
                        controller.cameraSelector =
                            if (controller.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA
                            ) CameraSelector.DEFAULT_FRONT_CAMERA
                            else CameraSelector.DEFAULT_BACK_CAMERA
                    },
                    onTapExample = {
                        snapTipsPlaced = it
                        showSnapTips = !showSnapTips
                    }
                )

                // The shutter here and onTapCapture in CaptureScreen both call startCapture with
                // the same controller and context, so either path adds to the same captureImages
                // list.
                CaptureBottomView(
                    modifier = Modifier
                        .align(alignment = Alignment.BottomCenter),
                    model = diagnoseCaptureViewModel,
                    onImageSelectedDone = {
                        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    },
                    onCaptureDone = {
                        diagnoseCaptureViewModel.startCapture(controller, context)
                    },
                    onDone = {
                        onNavigateToLoading()
                    }
                )

            }
        }

    }

    // The effect is keyed on the last image, so it runs when the count first reaches three. It
    // runs again if the last image changes while the count stays at three or more, for example
    // when a fourth shot lands before navigation completes.
    if (autoDone) {
        val lastImage = diagnoseCaptureViewModel.captureImages.lastOrNull()
        LaunchedEffect(lastImage) {
            onNavigateToLoading()
        }

    }

    // Keyed on Unit, so it runs once each time the screen enters composition. It waits for the
    // first frame plus 300 ms before showing the guide. The flag is read before
    // setFirstOpenDiagnose is called, so the value used reflects the state before this visit.
    LaunchedEffect(key1 = Unit) {
        awaitFrame()
        delay(300L)
        showSnapTips = GrowItSp.isFirstOpenDiagnose()
        GrowItSp.setFirstOpenDiagnose()
    }
}

/**
 * The album column and the done box each take weight 1, so the shutter between them stays centred
 * regardless of their content widths.
 */
@Composable
internal fun CaptureBottomView(
    modifier: Modifier = Modifier,
    model: DiagnoseCaptureViewModel,
    onImageSelectedDone: () -> Unit,
    onCaptureDone: () -> Unit,
    onDone: () -> Unit
) {
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // The shutter's clickable reports presses to this interactionSource. The scale therefore
    // animates to 1.2 while the finger is down and back to 1 on release. Indication is null, so
    // this scale is the only press feedback.
    val scaleValue: Float by animateFloatAsState(if (interactionSource.collectIsPressedAsState().value) 1.2f else 1f)
    // The done button is enabled as soon as one image exists. With three images the screen
    // navigates on its own anyway.
    val enableDoneButton by remember {
        derivedStateOf { model.captureImages.isNotEmpty() }
    }
    Row(
        modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 26.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(
            modifier = Modifier
                .weight(1.0f)
                .clickable(onClick = onImageSelectedDone),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = getPr(R.drawable.capture_album),
                contentDescription = "album",
                modifier = Modifier
                    .size(24.dp),
                tint = MaterialTheme.colorScheme.onSurface,
            )
            Text(
                text = getSr(R.string.food_contentphotos_text),
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // Take photo Button
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onCaptureDone
                )
                .graphicsLayer {
                    scaleY = scaleValue
                    scaleX = scaleValue
                    // Scaling about the centre makes the shutter grow evenly in all directions
                    // rather than from a corner.
                    transformOrigin = TransformOrigin.Center
                },
            contentAlignment = Alignment.Center
        ) {
            // The outer ring is 76 dp with a corner radius of 38 dp, half its size, so it draws as
            // a circle with a 4 dp primary border.
            Box(
                modifier = Modifier
                    .size(76.dp)
                    .border(
                        BorderStroke(4.dp, MaterialTheme.colorScheme.primary),
                        RoundedCornerShape(38.dp)
                    )
            )
            // The inner disc is 62 dp. Its 40 dp radius exceeds half its size, so it is also a
            // circle. The leftover (76 - 62) / 2 = 7 dp per side, minus the 4 dp border, leaves a
            // 3 dp gap between disc and ring.
            Box(
                modifier = Modifier
                    .size(62.dp)
                    .background(
                        MaterialTheme.colorScheme.primary, RoundedCornerShape(40.dp)
                    )
            )
        }

        Box(
            modifier = Modifier.weight(1.0f),
            contentAlignment = Alignment.Center
        ) {
            // onDone is the caller's onNavigateToLoading, so this is the manual route to the
            // loading screen when fewer than three images have been taken.
            GlButton(
                text = getSr(R.string.food_cameradone_text),
                size = ButtonSize.SMALL,
                onClick = onDone,
                enabled = enableDoneButton,
            )
        }
    }
}
