/*
 * Builds the Compose controls for a capture screen: a top bar with back, optional snap-tips and
 * flash buttons, and a fixed-width strip of thumbnail slots. The composables hold no state of
 * their own. Callers pass the flash state, whether snap tips show and the image list, and they get
 * clicks back as callbacks. The snap-tips button also reports its centre as a fraction of the host
 * view. CaptureGalleryRow always draws maxCount slots, giving each a list entry or null, and
 * CaptureGalleryItem makes its delete icon invisible for null.
 */
package com.zaldanor.android.picturexx.ui.components

import android.graphics.PointF
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.getPr
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.picturexx.business.R

@Preview(name = "DiagnoseCaptureTopBar", showBackground = true)
@Composable
private fun DiagnoseCaptureTopBarPreview() {
    DiagnoseCaptureTopBar(
        modifier = Modifier.fillMaxWidth(),
        flashOpen = false,
        visibleSnapTips = false,
        onBack = {},
        onSnapTips = {},
        onFlash = {},
        onSnapTipsPlaced = {}
    )
}

@Composable
fun DiagnoseCaptureTopBar(
    modifier: Modifier = Modifier,
    flashOpen: Boolean,
    visibleSnapTips: Boolean,
    onBack: () -> Unit,
    onSnapTips: () -> Unit,
    onFlash: () -> Unit,
    onSnapTipsPlaced: ((PointF) -> Unit) = {}
) {
    // The host view is read here so the placement callback can turn root pixel coordinates into
    // fractions of the view's width and height.
    val view = LocalView.current
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .statusBarsPadding()
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        IconButton(onClick = onBack) {
            Icon(
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onSurface,
                painter = painterResource(id = R.drawable.icon_arrow_left_small),
                contentDescription = null
            )
        }
        // The weighted spacer takes the spare width, so the back button sits at the start and the
        // other buttons sit at the end.
        Spacer(modifier = Modifier.weight(1f))
        if (visibleSnapTips) {
            IconButton(
                // reports the button centre relative to the view size
                modifier = Modifier.onPlaced {c ->
                    val center = c.boundsInRoot().center
                    // boundsInRoot is in root pixels, so dividing by the view size gives roughly
                    // 0..1. For example, a centre at (900, 120) in a 1080×2400 view gives (0.833,
                    // 0.05).
                    val w = view.width
                    val h = view.height
                    // onPlaced runs each time layout places the button, so the caller can receive
                    // the same point more than once.
                    onSnapTipsPlaced(PointF(center.x / w, center.y / h))
                },
                onClick = onSnapTips
            ) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    tint = Color.White,
                    painter = painterResource(id = R.drawable.icon_snap_tips),
                    contentDescription = null
                )
            }
        }

        // The icon resource switches on flashOpen. The state itself is owned by the caller and
        // changed through onFlash.
        IconButton(onClick = onFlash) {
            Icon(
                modifier = Modifier.size(24.dp),
                tint = Color.White,
                painter = getPr(if (flashOpen)
                    R.drawable.icon_flash_open
                else
                    R.drawable.icon_flash_close),
                contentDescription = null
            )
        }
    }
}

@Preview(name = "CaptureGalleryItem", showBackground = true)
@Composable
private fun CaptureGalleryItemPreview() {
    CaptureGalleryItem(
        image = null,
        onRemove = {},
        onClick = {}
    )
}

@Composable
fun CaptureGalleryItem(
    image: Any?,
    onRemove: () -> Unit,
    onClick: () -> Unit
) {
    Box(
       contentAlignment = Alignment.TopStart
    ) {

        // The end and top padding leave a corner free for the 16dp delete icon aligned TopEnd.
        // Because clickable comes after padding, only the 41dp thumbnail responds to taps.
        GlImage(
            image,
            modifier = Modifier
                .padding(end = 8.dp, top = 8.dp)
                .clip(MaterialTheme.shapes.small)
                .border(1.dp, Color.White, MaterialTheme.shapes.small)
                .size(41.dp)
                .clickable(onClick = onClick)
        )

        // Alpha 0 hides the icon but keeps it laid out and clickable. Clicks on empty slots are
        // ignored only because CaptureGalleryRow checks for null.
        GlImage(
            R.drawable.icon_delete_small,
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.TopEnd)
                .alpha(if (image == null) {0f} else 1f)
                .clickable(onClick = onRemove)
        )
    }
}

@Preview(name = "CaptureGalleryRow", showBackground = true)
@Composable
private fun CaptureGalleryRowPreview() {
    // Three drawables fill every slot at the default maxCount of 3.
    CaptureGalleryRow(
        modifier = Modifier
            .fillMaxWidth(),
        imageList = listOf(
            R.drawable.img_snaptips_a,
            R.drawable.img_snaptips_b,
            R.drawable.img_snaptips_c,
        ),

        onRemove = { },
        onClick = { }
    )
}

@Composable
fun CaptureGalleryRow(
    modifier: Modifier,
    imageList: List<Any>,
    maxCount: Int = 3,
    onRemove: (idx: Int) -> Unit,
    onClick: (idx: Int) -> Unit
) {

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
    ) {
        // There are always exactly maxCount slots. For example, with maxCount 3, a two-item list
        // leaves slot 2 empty, and a list of five shows only indices 0 to 2.
        for (i in 0 until maxCount) {
            val image = imageList.getOrNull(i)
            // Each lambda captures its own i and image. The null checks keep an empty slot from
            // reporting an index the list does not have.
            CaptureGalleryItem(
                image = image ,
                onRemove = {
                    if (image != null) {onRemove(i)}
                },
                onClick = {
                    if (image != null) { onClick(i)}
                },
            )
        }
    }
}
