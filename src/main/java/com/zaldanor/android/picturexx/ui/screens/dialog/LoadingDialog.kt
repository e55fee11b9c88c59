/*
 * Shows a modal loading indicator while the VisibleSate flag is true. It opens a Compose Dialog
 * holding two images in a Row, both tinted with the theme's primary colour, and an infinite
 * transition keeps rotating the second one. Back press closes it by clearing the flag. A tap
 * outside does the same only when dismissOnClickOutside is true, which is not the default.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate

@Preview
@Composable
private fun LoadingDialogPreview() {
    LoadingDialog(visibleSate = rememberVisibleSate(true))
}

@Composable
fun LoadingDialog(visibleSate: VisibleSate, dismissOnClickOutside: Boolean = false) {
    // The Dialog is composed only while visible, and its onDismissRequest writes false back into
    // the shared state, which removes it on the next recomposition.
    if (visibleSate.visible) Dialog(
        onDismissRequest = { visibleSate.visible = false },
        DialogProperties(
            dismissOnBackPress = true, dismissOnClickOutside = dismissOnClickOutside
        )
    ) {
        // The row is transparent, padded 24dp on each side, full width and 80% of the height the
        // dialog window allows.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .background(Color.Transparent, RoundedCornerShape(16.dp))
                .padding(start = 24.dp, end = 24.dp)
                .fillMaxWidth()
                .fillMaxHeight(0.8f)
        ) {
            val infiniteTransition = rememberInfiniteTransition(label = "")

            // The angle, cas, runs from 0 to 360 degrees and then restarts at 0, so each cycle is
            // one full turn with no backward swing.
            val cas by infiniteTransition.animateFloat(initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        // With no intermediate keyframes listed, only the 1,200 ms duration shapes
                        // the sweep, giving one full turn every 1.2 seconds.
                        durationMillis = 1_200
                    }, repeatMode = RepeatMode.Restart
                ),
                label = ""
            )

            Image(
                painterResource(id = com.zaldanor.android.picturexx.business.R.drawable.bg_loading),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
            // Only this image reads cas through rotate, so it turns while the first image stays
            // still.
            Image(
                painterResource(id = com.zaldanor.android.picturexx.business.R.drawable.ic_l_loading_cover),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                contentDescription = null,
                modifier = Modifier
                    .rotate(cas)
                    .fillMaxWidth()
            )
        }
    }
}
