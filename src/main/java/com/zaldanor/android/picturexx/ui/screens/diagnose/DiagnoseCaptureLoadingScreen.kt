/*
 * Shows the diagnosis step for captured images, switching between a loading animation, a retry
 * panel and the result according to the status of the response returned by the view model. The
 * top-level composable calls requestDiagnose with the view model's capture images and a random key
 * held in remembered state, and AnimatedContent keyed on that response's status picks what to
 * draw. A retry writes a fresh key into the same state, so the next recomposition passes the new
 * key to requestDiagnose. LoadingView draws a close button that pops the back stack, a preview of
 * the first captured image and a looping Lottie animation inside a progress ring.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zaldanor.android.compose.ui.GlCircularProgressIndicator
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.CaptureLoading
import com.zaldanor.android.picturexx.ui.components.LoadingFailedContent
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel
import com.zaldanor.network.model.Status
import com.zaldanor.utils.stability.LogUtils
import java.util.UUID

@Composable
fun DiagnoseCaptureLoadingScreen(
    navController: NavHostController,
    vm: DiagnoseCaptureViewModel,
) {
    // Logs the view model at error level on every composition of this function.
    LogUtils.e("diagnoseCaptureViewModel", vm)
    // The composition is null until the raw resource has loaded, and its image assets are read
    // from the "images" folder.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.recognize_data_scan),
        imageAssetsFolder = "images"
    )

    // Loops without end, so this value keeps changing while the animation runs and is handed down
    // to LoadingView.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )

    // Changing this key re-runs the diagnose request
    val retryKey = remember {
        mutableStateOf(UUID.randomUUID().toString())
    }
    // Runs on every composition with the current key, and the result is read through its value.
    val response = vm.requestDiagnose(vm.captureImages, retryKey.value)

    Scaffold { inn ->

        Surface(modifier = Modifier.padding(bottom = inn.calculateBottomPadding())) {
            // Animates between the three branches only when the status changes, not when the data
            // changes.
            AnimatedContent(
                targetState = response.value.status,
            ) { status ->
                when (status) {
                    Status.LOADING -> {
                        LoadingView(
                            navController,
                            vm,
                            composition,
                            progress,
                        )
                    }

                    Status.ERROR -> {
                        // Keyed on the state holder itself, which stays the same instance across
                        // compositions, so the lambda is built once and always writes into that
                        // holder.
                        val onRetry = remember(retryKey) {
                            {
                                retryKey.value = UUID.randomUUID().toString()
                            }
                        }

                        LoadingFailedContent(onRetryClick = onRetry)

                    }

                    else -> {
                        // Covers every status other than loading and error, and draws nothing when
                        // the data is null.
                        response.value.data?.let {
                            DiagnoseResultScreen(navController, it)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun LoadingView(
    navController: NavHostController,
    model: DiagnoseCaptureViewModel,
    composition: LottieComposition?,
    progress: Float
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GlImage(
            resId = R.drawable.icon_close_grey,
            modifier = Modifier
                .align(Alignment.Start)
                .padding(horizontal = 16.dp)
                .size(32.dp)
                .clickable {
                    navController.popBackStack()
                }
        )
        // Yields an empty path when there are no captured images or the first one has no original
        // file.
        val path = model.captureImages.firstOrNull()?.originalFile?.absolutePath.orEmpty()
        CaptureLoading(modifier = Modifier.padding(top = 40.dp), image = path)
        // The weight makes this box take the column's remaining height, so the ring and animation
        // sit centered below the preview.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            GlCircularProgressIndicator(
                Modifier.size(125.dp),
                durationMillis = 10000,
                strokeWidth = 3.dp,
            )
            // Drawn after the 125 dp ring, so the 100 dp animation sits on top of it, inside its
            // edge.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .size(100.dp)
            )
        }
    }
}
