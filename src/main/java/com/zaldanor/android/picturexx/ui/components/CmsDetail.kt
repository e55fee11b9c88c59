/*
 * Draws a full-width bar with a hairline divider on top and two equal-width buttons side by side.
 * The outlined button's icon and label both switch on isPlaned. The filled button always shows the
 * same icon and label. Both click lambdas go straight to the buttons, and the bar keeps no state,
 * so the caller must change isPlaned itself.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R

/**
 * Renders the bar in the isPlaned state with no-op click handlers.
 */
@Preview
@Composable
private fun PlantingAndGrowingBarPreview() {
    PlantingAndGrowingBar(
        Modifier,
        true,
        {}, {}
    )
}

@Composable
fun PlantingAndGrowingBar(
    modifier: Modifier,
    isPlaned: Boolean,
    onPlatingClick: () -> Unit,
    onGrowingClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both the thickness and the shadow elevation are 0.5dp, so the top edge stays a hairline.
        Divider(
            Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 0.5.dp,
                ), thickness = 0.5.dp
        )
        // The two padding calls stack: 16dp on each side, then 12dp above and 20dp below.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The two buttons both use weight(1f), so they split the width left after padding and
            // the spacer. On a 360dp screen that is 360 - 32 - 12 = 316dp, or 158dp each.
            OutlinedButton(
                onClick = onPlatingClick,
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                contentPadding = PaddingValues(1.dp),
            ) {
                GlImage(
                    data = if (isPlaned) R.drawable.icon_planning2 else R.drawable.icon_plantogrow2
                )
                // The label follows the same isPlaned flag as the icon above, and maxLines = 1
                // keeps it on one line.
                ResizableText(
                    if (isPlaned) {
                        R.string.mygarden_group_wishlist.getSr()
                    } else {
                        R.string.growit_detailspage_secondarybtn_title.getSr()
                    },
                    Modifier.padding(start = 4.dp),
                    maxLines = 1
                )
            }
            // This fixed 12dp gap is not weighted, so only the buttons absorb width changes.
            Box(modifier = Modifier.size(12.dp))
            Button(
                onClick = onGrowingClick,
                Modifier
                    .weight(1f)
                    .height(44.dp),
                contentPadding = PaddingValues(1.dp),
            ) {
                GlImage(data = R.drawable.icon_started2, isRound = false)
                // Unlike the outlined button's label, this one passes no maxLines limit.
                ResizableText(
                    R.string.growit_detailspage_primarybtn_title.getSr(),
                    Modifier.padding(start = 4.dp),
                )
            }
        }
    }
}
