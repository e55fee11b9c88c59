/*
 * Draws a full-width, pill-shaped bar with a dark gradient, holding a leading icon, a title and a
 * trailing icon, and calls the caller's callback when tapped. The title resource comes from
 * AppViewModel's isVipInHistory result. Two previews render this bar and ChecklistForLayout with
 * sample entries.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.CheckListEntity
import com.zaldanor.base.viewmodel.AppViewModel
import kotlin.collections.listOf

@Composable
fun PremiumBar(modifier: Modifier, onBarClick: () -> Unit) {
    // The caller's modifier is applied first, so its constraints sit outside everything else.
    // Background and clickable come before padding, so the gradient and the tap area cover the
    // padded edges too. heightIn sets only a minimum of 50dp, so the row can grow taller when the
    // text needs more room.
    Row(
        modifier = modifier
            .background(
                brush = Brush.linearGradient(listOf(Color(0xFF32414E), Color(0xFF1B292B))),
                shape = CircleShape
            )
            .clickable { onBarClick() }
            .fillMaxWidth()
            .heightIn(min = 50.dp)
            .padding(horizontal = 16.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        GlImage(
            R.drawable.icon_email_premium,
            Modifier
                .width(24.dp)
                .height(24.dp)
        )
        // weight(1f) gives the text all the width left after the two fixed icons and the 12dp
        // gaps. This keeps the trailing icon at the far end.
        ResizableText(
            text = (
                if (AppViewModel.getInstance().isVipInHistory()) {
                    // This expired title is used when isVipInHistory() returns true.
                    R.string.home_conversion_button_title_expired
                } else {
                    R.string.home_conversion_button_title
                }
            ).sr,
            modifier = Modifier.weight(1f),
            color = Color(0xFFD3AD7C),
            fontSize = 13.sp,
            fontWeight = FontWeight(500),
            lineHeight = 18.sp
        )
        // At 20dp, the trailing icon is smaller than the 24dp leading icon.
        GlImage(
            R.drawable.icon_greenenter_golden,
            Modifier
                .width(20.dp)
                .height(20.dp)
        )
    }
}

@Preview
@Composable
private fun PremiumbarPreview() {
    // The empty lambda makes taps do nothing in the preview.
    PremiumBar(modifier = Modifier) {}
}

@Preview
@Composable
private fun ChecklistForLayoutPreview() {
    // The four entries are identical, with an empty third argument, so the preview shows repeated
    // rows only.
    ChecklistForLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        data = listOf(
            CheckListEntity("\uD83C\uDF31", "Plant your first plant", ""),
            CheckListEntity("\uD83C\uDF31", "Plant your first plant", ""),
            CheckListEntity("\uD83C\uDF31", "Plant your first plant", ""),
            CheckListEntity("\uD83C\uDF31", "Plant your first plant", "")
        ),
        onItemClick = {}
    )
}
