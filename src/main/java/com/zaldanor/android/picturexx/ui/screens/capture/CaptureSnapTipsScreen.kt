/*
 * Shows a full-screen black page of photo tips with a title, a sample image, three captioned
 * sample images, a footnote and a button at the bottom. The only input is the button's callback,
 * and the screen keeps no state of its own.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.GlButton
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R

import kotlin.Pair

/**
 * The default empty lambda lets the screen be called without a handler, in which case the button
 * does nothing.
 */
@Composable
fun CaptureSnapTipsScreen(onClick: () -> Unit = {}) {
    // Each pair joins a caption with its image. The list order sets the left-to-right order of the
    // three columns in the row below.
    val wrongList = listOf(
        Pair(R.string.growit_snaptips_tip1_text.sr, R.drawable.img_wrong1),
        Pair(R.string.growit_snaptips_tip2_text.sr, R.drawable.img_wrong2),
        Pair(R.string.growit_snaptips_tip3_text.sr, R.drawable.img_wrong3),
    )
    Surface(color = Color.Black) {
        // The 20 dp top padding is applied outside the status-bar inset, so it adds to the inset
        // rather than overlapping it.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 20.dp, bottom = 40.dp)
                .statusBarsPadding()
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer and the one above the button have equal weight, so they split the
            // leftover height evenly. That centres the content block and pushes the button to the
            // bottom. If the content fills the height, both spacers shrink to zero.
            Spacer(Modifier.weight(1f))
            ResizableText(
                text = R.string.growit_snaptips_title.sr,
                color = Color.White,
                style = MaterialTheme.typography.headlineSmall,
            )
            GlImage(
                drawableResId = R.drawable.img_right1,
                modifier = Modifier.padding(top = 40.dp).size(180.dp),
            )

            Row(Modifier.padding(top = 60.dp), verticalAlignment = Alignment.Top) {
                // Each item's column has weight 1f, so the three tips take equal thirds of the row
                // width.
                wrongList.forEach { (text, image) ->
                    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        GlImage(drawableResId = image, modifier = Modifier.size(100.dp))
                        ResizableText(
                            text = text, modifier = Modifier.padding(top = 8.dp), color = Color.White,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }

            val text = buildAnnotatedString {
                append("*Young seedlings without true leaves lack key characteristics for plant identification.")
                // The range 0 until 1 covers only the leading asterisk, so only that character is
                // red and the rest stays white.
                addStyle(SpanStyle(color = Color.Red), 0, 1)
            }

            Text(
                text = text,
                modifier = Modifier.padding(top = 60.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.weight(1f))
            // The button fills the width and passes taps straight to the caller's onClick.
            GlButton(
                modifier = Modifier.fillMaxWidth(),
                text = R.string.growit_snaptips_nextbutton_text.sr,
                onClick = onClick
            )
        }
    }
}
