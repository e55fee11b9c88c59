/*
 * Defines three Compose building blocks for a diagnosis screen: a tappable image-and-title item, a
 * card that invites the user to start a diagnosis, and a result card styled by a sick or healthy
 * flag. Each public composable applies the caller's Modifier to its outer container and renders
 * only from its parameters, with no shared state. Every one has a private preview that calls it
 * with sample values.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.GlCardFilled
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.theme.GlTextColor

@Preview
@Composable
private fun CommonDiseasesItemPreview() {
    CommonDiseasesItem(
        modifier = Modifier.padding(8.dp),
        imageUrl = "",
        title = "title1",
        onClick = {}
    )
}

/**
 * Draws a card whose height follows its width through the 0.82 ratio, so a 164dp-wide item is
 * 200dp tall. The image takes width/1.23, about 133dp at that width. The title's weight(1f) gives
 * it the remaining height, roughly 67dp less its 8dp top padding.
 */
@Composable
fun CommonDiseasesItem(
    modifier: Modifier,
    imageUrl: String,
    title: String,
    onClick: () -> Unit
) {
    // The aspect ratio is appended after the caller's modifier, so any width the caller sets
    // decides the height.
    GlCardFilled(
        modifier = modifier.aspectRatio(0.82f),
        onClick = onClick
    ) {
        GlImage(
            modifier = Modifier.aspectRatio(1.23f),
            url = imageUrl
        )
        ResizableText(
            modifier = Modifier
                .padding(start = 12.dp, top = 8.dp, end = 12.dp)
                .weight(1f),
            text = title,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

@Preview
@Composable
private fun AutoDiagnoseCardPreview() {
    AutoDiagnoseCard(modifier = Modifier
        .padding(8.dp)
        .fillMaxWidth(), {})
}

/**
 * Draws a card with a header icon centred over its top edge, and the card and its button both call
 * onClick.
 */
@Composable
fun AutoDiagnoseCard(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // TopCenter aligns both children to the top. The image is emitted after the card, so it draws
    // above the card.
    Box(modifier = modifier, contentAlignment = Alignment.TopCenter) {
        // The 62.5dp offset is half of the 125dp icon, which places the icon's vertical centre on
        // the card's top edge.
        GlCardFilled(modifier = Modifier
            .padding(top = 62.5.dp)
            .fillMaxWidth(), onClick = onClick) {
            // The 65dp top padding clears the lower 62.5dp of the icon that hangs inside the card,
            // leaving a 2.5dp gap.
            ResizableText(
                text = getSr(R.string.food_diganosesickvegetable_title),
                modifier = Modifier
                    .padding(top = 65.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center
            )
            ResizableText(
                text = getSr(R.string.food_helpvegetablerehealth_text),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.labelLarge,
                color = GlTextColor.color666666(),
                textAlign = TextAlign.Center
            )
            // The button receives the same onClick as the card, so tapping either one triggers the
            // same action.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 32.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(46.dp)
            ) {

            }
        }
        // Header icon overlaps the top of the card
        GlImage(
            modifier = Modifier.size(125.dp),
            resId = R.drawable.icon_diagnose_header
        )
    }
}

/**
 * The call inside passes arguments, so it resolves to the public DiagnoseResultCard and not to
 * this parameterless preview with the same name.
 */
@Preview
@Composable
private fun DiagnoseResultCard() {
    DiagnoseResultCard(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        isSick = false,
        title = "Your Vegetable looks healthy",
        desc = "Your Vegetable looks healthy"
    )
}

@Composable
fun DiagnoseResultCard(
    modifier: Modifier,
    isSick: Boolean,
    title: String,
    desc: String?
) {
    // All five style values switch on isSick, giving one palette for sick and one for healthy. In
    // the healthy palette, the title and the description share one color.
    val backgroundColor = Color(if (isSick) 0xfffee4e4 else 0xffd7f4de)
    val titleColor = if (isSick) Color(0xffe52d2d) else Color(0xff0e9901)
    val borderColor = Color(if (isSick) 0xffff9999 else 0xff4fdd7e)
    val iconRes = if (isSick) R.drawable.icon_plant_sick else R.drawable.icon_plant_healthy
    val descColor = Color(if (isSick) 0xffbf4c4c else 0xff0e9901)
    // The clip comes before the background, so the fill follows the 16dp rounded shape. The
    // padding comes after the border, so the content sits inside it.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(color = backgroundColor)
            .border(1.dp, color = borderColor, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        GlImage(modifier = Modifier.size(70.dp), resId = iconRes)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            ResizableText(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                color = titleColor
            )
            // When desc is null, only the title is drawn. The Column's centred spacing keeps that
            // single line vertically centred beside the icon.
            if (desc != null)
                ResizableText(
                    text = desc,
                    style = MaterialTheme.typography.labelMedium,
                    color = descColor
                )
        }
    }
}
