/*
 * Draws a full-screen page of photo tips: a title, three tip rows that each pair an image with
 * three text resources, and a continue button kept at the bottom. The button passes its press
 * straight to the caller's onClick, and the screen keeps no state of its own.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.GlButton
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.SnapTipsItem

/**
 * The default empty lambda means the button does nothing unless a caller supplies onClick.
 */
@Composable
fun DiagnoseCaptureSnapTipsScreen(
    onClick: () -> Unit = {}
) {
    Surface {
        // Modifiers apply outside-in, so the status bar inset is added inside the 20dp top
        // padding; with a 24dp status bar, the title starts 44dp below the top edge.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 20.dp, bottom = 40.dp)
                .statusBarsPadding()
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResizableText(
                text = R.string.growit_snaptips_title.sr,
                style = MaterialTheme.typography.headlineSmall
            )
            // Only the first tip gets a 32dp gap to set it apart from the title, while the later
            // tips use 16dp.
            SnapTipsItem(
                Modifier.padding(top = 32.dp),
                R.drawable.img_snaptips_a,
                R.string.food_camerasnaptipsone_text.sr,
                R.string.food_camerafullsize_text.sr,
                R.string.food_cameraafullsize_text.sr
            )
            SnapTipsItem(
                Modifier.padding(top = 16.dp),
                R.drawable.img_snaptips_b,
                R.string.food_camerasnaptipstwo_text.sr,
                R.string.food_camerasecondphotoofsickpart_text.sr,
                R.string.food_camerasickpart_text.sr
            )
            SnapTipsItem(
                Modifier.padding(top = 16.dp),
                R.drawable.img_snaptips_c,
                R.string.food_camerasnaptipsthree_text.sr,
                R.string.food_camerathirdphotoofsickpart_text.sr,
                R.string.food_cameraadifferent_text.sr
            )
            // The weighted spacer takes whatever height is left in the Column, which pushes the
            // button down onto the 40dp bottom padding.
            Spacer(Modifier.weight(1f))
            // The button fills the width left inside the 16dp side padding.
            GlButton(
                modifier = Modifier.fillMaxWidth(),
                text = R.string.food_cameracontinue_text.sr,
                onClick = onClick
            )
        }
    }
}
