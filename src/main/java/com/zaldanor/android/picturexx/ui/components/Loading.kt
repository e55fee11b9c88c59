/*
 * Compose screens for request states and a capture scan animation. GrowItLoading reads only the
 * status of a RequestResult and cross-fades between a centered spinner, a caller-supplied success
 * slot and a failure slot. LoadingFailedContent is the default failure slot: an error image, a
 * message and a retry button. CaptureLoading shows a given image inside a fixed frame and sweeps a
 * scan line over it endlessly, with four corner marks around the frame.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.extensions.toPx
import com.zaldanor.android.compose.preview.PreviewScreenSize
import com.zaldanor.android.compose.ui.ButtonSize
import com.zaldanor.android.compose.ui.GlButton
import com.zaldanor.android.compose.ui.GlCircularProgressIndicator
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.base.entity.RequestResult
import com.zaldanor.network.model.Status

/**
 * Every status other than LOADING and SUCCESS falls into the failure branch. onFailedClick only
 * reaches the default failedContent, so a custom failedContent must handle retry itself.
 */
@Composable
fun GrowItLoading(
    modifier: Modifier = Modifier,
    state: RequestResult<*>,
    onFailedClick: () -> Unit = {},
    failedContent: @Composable BoxScope.() -> Unit = {
        LoadingFailedContent(onFailedClick)
    },
    successContent: @Composable BoxScope.() -> Unit
) {
    Surface(
        modifier = modifier,
    ) {
        Box(modifier = Modifier) {
            // Keyed on status alone, so new data arriving while the status stays SUCCESS does not
            // start a transition.
            AnimatedContent(targetState = state.status) {
                when (it) {
                    Status.LOADING -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The 37dp icon and the 80dp indicator share one centered Box. The
                            // indicator is drawn second, so it rings the icon.
                            GlImage(
                                R.drawable.icon_custom_loading,
                                modifier = Modifier.size(37.dp)
                            )
                            GlCircularProgressIndicator(
                                modifier = Modifier.size(80.dp)
                            )
                        }
                    }

                    Status.SUCCESS -> {
                        // Passing the outer Box's scope lets slot content use align() relative to
                        // that Box.
                        successContent.invoke(this@Box)
                    }

                    else -> {
                        failedContent.invoke(this@Box)
                    }
                }
            }
        }
    }
}

@Composable
private fun LoadingFailedContentPreview(){
    LoadingFailedContent(onRetryClick = {})
}

@Composable
fun LoadingFailedContent(onRetryClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weights 2 and 3 split the free height 2:3, so the block sits above center. For example,
        // 500dp of free space gives 200dp above and 300dp below.
        Spacer(modifier = Modifier.weight(2f))
        GlImage(
            R.drawable.img_loadingfail,
            modifier = Modifier.size(120.dp)
        )
        Text(
            text = getSr(id = R.string.error_connect_fail_try_again),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
            ),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        // widthIn keeps the button at least 142dp wide even when the label is short.
        GlButton(
            modifier = Modifier
                .widthIn(min = 142.dp)
                .padding(top = 24.dp),
            text = getSr(id = R.string.error_text_try_again),
            size = ButtonSize.MEDIUM,
            onClick = onRetryClick
        )
        Spacer(modifier = Modifier.weight(3f))
    }
}

@PreviewScreenSize
@Composable
private fun CaptureLoadingPreview(){
    CaptureLoading(modifier = Modifier.fillMaxSize(), image = "")
}

@Composable
fun CaptureLoading(modifier: Modifier, image: String) {
    // Starts false and is flipped only after first composition. This gives animateFloatAsState a
    // target change, which is what starts the animation. If the flag never changes, the line stays
    // at its initial value.
    var startAnima by remember { mutableStateOf(false) }
    // Scan line sweeps from above the frame to below it, restarting endlessly once started.
    val translate by animateFloatAsState(
        targetValue = if (startAnima) {
            // The frame is 412dp tall. The line therefore starts 40dp above the top and ends 30dp
            // below the bottom, with clipToBounds hiding it outside. translationY is in pixels,
            // hence the conversion.
            442.dp.toPx
        } else {
            (-40).dp.toPx
        },
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 3000),
            repeatMode = RepeatMode.Restart,
        ),
        label = "CaptureLoading"
    )
    Box(modifier = modifier) {
        // The 10dp padding comes before the size. This insets the 282x412dp frame within the outer
        // Box, so the 32dp corner marks overlap its corners. Unsized, the outer Box wraps to
        // 302x432dp.
        Box(
            modifier = Modifier
                .padding(10.dp)
                .width(282.dp)
                .height(412.dp)
                .clipToBounds()
        ) {
            // Children stack in order: the captured image, then the scan box overlay, then the
            // moving line on top.
            GlImage(
                image,
                modifier = Modifier.fillMaxSize()
            )
            GlImage(
                R.drawable.img_scan_box,
                modifier = Modifier.fillMaxSize()
            )
            GlImage(
                R.drawable.img_scan_line,
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        translationY = translate
                    },
                contentScale = ContentScale.FillWidth
            )
        }
        // No align, so this mark sits at the default top-start corner.
        GlImage(
            R.drawable.icon_horn1,
            modifier = Modifier.size(32.dp)
        )
        GlImage(
            R.drawable.icon_horn2,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.TopEnd)
        )
        GlImage(
            R.drawable.icon_horn3,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.BottomStart)
        )
        GlImage(
            R.drawable.icon_horn4,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.BottomEnd)
        )
    }
    // The Unit key runs this once for as long as the composable stays in composition.
    LaunchedEffect(key1 = Unit, block = {
        startAnima = true
    })
}
