/*
 * Builds the camera capture screen. CaptureScreen gathers an activity-scoped CaptureViewModel, a
 * camera controller, flash and snap-tips state and a photo-picker launcher, then passes them all
 * to CaptureScreenContent inside a Scaffold. A picked image is loaded on a coroutine through
 * loadAlbumImage. toLoadingPage bumps the stored recognize count, pops the current destination and
 * opens the loading screen for a non-null capture. CaptureBottomView draws the album, shutter and
 * snap-tips row, and reports the snap-tips item's centre as a fraction of the view size.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import android.graphics.PointF
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zaldanor.android.compose.extensions.getPr
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.CaptureEntity
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import kotlinx.coroutines.launch

@Composable
fun CaptureScreen(navController: NavHostController) {
    val coroutineScope = rememberCoroutineScope()
    val app = LocalContext.current as ComponentActivity
    // Passing the activity as the store owner scopes the view model to the activity rather than to
    // this navigation entry, so other screens using the same owner get the same instance.
    val captureViewModel: CaptureViewModel = viewModel(
        viewModelStoreOwner = app
    )
    val context = LocalContext.current
    val visibleSnapTips = remember {
        mutableStateOf(false)
    }

    // Back is intercepted only while the tips are showing, and then it just hides them; when they
    // are hidden, back falls through to normal navigation.
    BackHandler(enabled = visibleSnapTips.value) {
        visibleSnapTips.value = false
    }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        // Callback is invoked after the user selects a media item or closes the
        // photo picker.
        if (uri != null) {
            // A null uri means the picker was closed without a choice, so nothing loads. Loading
            // runs on the remembered scope, which is cancelled when CaptureScreen leaves
            // composition.
            coroutineScope.launch {
                loadAlbumImage(navController, captureViewModel, context, uri)
            }
        }
    }

    val isFlashOpen = remember {
        mutableStateOf(false)
    }
    // remember keeps a single controller across recompositions; a new one is created only when the
    // screen enters composition again.
    val controller = remember {
        LifecycleCameraController(context)
    }
    // Starts at (0, 0) and holds a fractional position, not pixels, matching what
    // CaptureBottomView reports.
    val snapTipsPlace = remember {
        mutableStateOf(PointF(0f, 0f))
    }
    // Only the Scaffold's bottom inset is applied, and the top is forced to 0, so the content may
    // reach the top edge.
    Scaffold(
        content = { innerPadding ->
            // Screen content
            Surface(
                modifier = Modifier
                    .padding(
                        top = 0.dp,
                        bottom = innerPadding.calculateBottomPadding()
                    )
            ) {
                CaptureScreenContent(
                    visibleSnapTips,
                    snapTipsPlace,
                    controller,
                    isFlashOpen,
                    navController,
                    launcher,
                    coroutineScope,
                    captureViewModel,
                    context
                )
            }
        }
    )
}

/**
 * A null entity does nothing at all, with no count change and no navigation. Otherwise a stored
 * count of 4 becomes 5, the current destination is popped, and the loading screen is pushed with
 * the entity.
 */
internal fun toLoadingPage(navController: NavHostController, captureEntity: CaptureEntity?) {
    captureEntity?.let {
        GrowItSp.saveRecognizeCount(GrowItSp.recognizeCount + 1)
        navController.popBackStack()
        Screen.CaptureLoading.navigate(navController, it)
    }
}

@Preview
@Composable
private fun CaptureBottomViewPreview() {
    // The Row inside CaptureBottomView adds its own padding on top of this modifier's, so the
    // preview shows, for example, 16 + 16 = 32dp at the start.
    CaptureBottomView(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 26.dp),
        onImageSelectedDone = {

        },
        onCaptureDone = {

        },
        onSnapTipsClick = {},
        onSnapTipsPlaced = {}
    )
}

@Composable
internal fun CaptureBottomView(
    modifier: Modifier = Modifier,
    onImageSelectedDone: () -> Unit,
    onCaptureDone: () -> Unit,
    onSnapTipsClick: () -> Unit,
    onSnapTipsPlaced: (pointF: PointF) -> Unit
) {
    val view = LocalView.current
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // The pressed state comes from the interactionSource given to the shutter's clickable, so only
    // the shutter grows to 1.2x while held and animates back to 1x on release.
    val scale by animateFloatAsState(if (interactionSource.collectIsPressedAsState().value) 1.2f else 1f)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 26.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both side columns take weight 1f and split the width left after the shutter's fixed 76dp
        // and the two 16dp gaps, which keeps the shutter centred.
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onImageSelectedDone),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Icon(
                painter = getPr(R.drawable.capture_album),
                contentDescription = "album",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = getSr(R.string.food_contentphotos_text),
                modifier = Modifier.padding(top = 6.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // 点击按钮
        Box(
            modifier = Modifier
                .graphicsLayer {
                    // graphicsLayer scales only the drawing, not the layout, so the neighbouring
                    // columns do not shift when the shutter grows; the centre origin makes it grow
                    // evenly around its middle.
                    scaleY = scale
                    scaleX = scale
                    transformOrigin = TransformOrigin.Center
                }
                .clip(CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onCaptureDone
                ),
            contentAlignment = Alignment.Center
        ) {
            // The 38dp radius is half of 76dp, so the ring is a full circle with a 4dp stroke.
            Box(
                modifier = Modifier
                    .size(76.dp)
                    .border(
                        BorderStroke(
                            4.dp,
                            MaterialTheme.colorScheme.primary
                        ), RoundedCornerShape(38.dp)
                    )
            )
            // A 40dp radius exceeds half of 62dp and is clamped to a circle. It leaves (76 − 62) /
            // 2 = 7dp per side, which is 4dp of ring plus a 3dp gap.
            Box(
                modifier = Modifier
                    .size(62.dp)
                    .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(40.dp))
            )
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .onPlaced {
                    // Report the centre of this item relative to the view size
                    val pointF = it.boundsInRoot().center
                    // Dividing by the host view's size turns pixels into fractions. For example, a
                    // centre at (900, 2100) in a 1080×2340 view gives about (0.833, 0.897).
                    // onPlaced runs again whenever placement changes, so the reported point
                    // follows layout changes.
                    onSnapTipsPlaced(PointF(pointF.x / view.width, pointF.y / view.height))
                }
                .clickable(onClick = onSnapTipsClick),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Icon(
                painter = getPr(R.drawable.icon_camera_instruction),
                contentDescription = "snap tips",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = getSr(R.string.growit_snaptips_title),
                modifier = Modifier.padding(top = 6.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
