/*
 * Shows a waiting screen while a captured photo is recognized, then opens the planting info screen
 * on success or a retry view on error. CaptureLoadingScreen asks the activity-scoped
 * CaptureViewModel for a recognize result, keyed by a retry key, and reacts to that result's
 * status. On success it stores the data in the view model, removes itself from the back stack and
 * navigates onward. LoadingView draws a close button, the photo, a timed progress ring and a
 * looping Lottie animation while the request runs.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.GlCircularProgressIndicator
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.CaptureEntity
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.CaptureLoading
import com.zaldanor.android.picturexx.ui.components.LoadingFailedContent
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import com.zaldanor.network.model.Status
import java.util.UUID

@Composable
fun CaptureLoadingScreen(
    navController: NavHostController,
    captureEntity: CaptureEntity
) {
    // A new key makes the recognize request run again
    var reloadKey by remember{
        mutableStateOf(UUID.randomUUID().toString())
    }
    // The view model is scoped to the hosting activity, so the context must be a
    // ComponentActivity. The plantingInfoScreenEntity set below lives on that activity-wide
    // instance, not on one tied to this destination.
    val vm = viewModel<CaptureViewModel>(viewModelStoreOwner = LocalContext.current as ComponentActivity)
    // This is called on each recomposition with the same entity and key. Reading
    // requestResult.value below makes this composable recompose when the result changes.
    val requestResult = vm.requestRecognize(captureEntity, retryKey = reloadKey)
    if (requestResult.value.status == Status.SUCCESS) {
        // Keyed by the photo path, the effect runs once per photo while the status stays SUCCESS
        // instead of on every recomposition. Without the key, navigation could repeat and push
        // PlantingInfo more than once.
        LaunchedEffect(captureEntity.originalFile.absolutePath) {
            // If a successful result has null data, nothing happens and the loading view stays on
            // screen.
            requestResult.value.data?.let {
                vm.plantingInfoScreenEntity = it
                // This loading screen is popped before navigating, so going back from PlantingInfo
                // skips it.
                navController.popBackStack()
                Screen.PlantingInfo.navigate(navController)
            }
        }
    }
    Scaffold { paddingValues ->
        Surface(
            modifier = Modifier.padding(0.dp, 0.dp, 0.dp, paddingValues.calculateBottomPadding())
        ) {
            // Only ERROR switches to the failure view. Any other status keeps the loading view,
            // including SUCCESS until the navigation above takes effect.
            AnimatedContent(requestResult.value.status) { status ->
                when (status) {
                    Status.ERROR -> {
                        // A fresh UUID changes reloadKey, which recomposes this screen and passes
                        // the new key as retryKey.
                        LoadingFailedContent(onRetryClick = { reloadKey = UUID.randomUUID().toString() })
                    }

                    else -> {
                        LoadingView(navController, captureEntity)
                    }
                }
            }
        }
    }
}

@Composable
private fun LoadingView(controller: NavHostController, captureEntity: CaptureEntity) {
    // The Lottie composition loads from a raw resource and reads its image assets from the
    // "images" folder.
    val lottieComposition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.recognize_data_scan), imageAssetsFolder = "images")
    // IterateForever loops the progress value for as long as this view is composed.
    val lottieProgress = animateLottieCompositionAsState(composition = lottieComposition.value, iterations = LottieConstants.IterateForever)
    Surface {
        Column(modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(0.dp, 8.dp, 0.dp, 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top) {
            GlImage(
                id = R.drawable.icon_close_grey,
                modifier = Modifier
                    .align(alignment = Alignment.Start)
                    .padding(horizontal = 16.dp)
                    .size(32.dp)
                    .clickable {
                        // The close icon pops the back stack, leaving this screen while the
                        // request may still be pending.
                        controller.popBackStack()
                    }
            )
            CaptureLoading(modifier = Modifier.padding(0.dp, 40.dp, 0.dp, 0.dp), image = captureEntity.originalFile.absolutePath ?: "")
            // weight(1f) lets the Box take the height left under the photo, so the ring and
            // animation are centred in that space.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                GlCircularProgressIndicator(
                    modifier = Modifier
                        .size(125.dp),
                    durationMillis = 10000,
                    strokeWidth = 3.dp
                )
                // Box draws its children in order, so the 100dp animation sits inside and on top
                // of the 125dp ring.
                LottieAnimation(
                    modifier = Modifier
                        .size(100.dp),
                    composition = lottieComposition.value,
                    progress = { lottieProgress.value }
                )
            }
        }
    }
}
