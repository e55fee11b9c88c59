/*
 * Composable cards for an explore screen, each taking a caller-supplied modifier, an image URL, a
 * title and a click callback, loading the picture through GlImage and reporting taps only through
 * onClick, with no state of their own. ExploreGridItem stacks a square image over a one-line
 * label, and ExploreFeaturedCollectionItem puts a fixed-size thumbnail beside a title and
 * description inside a filled card. CareCourseItem and ExploreItem draw text over a full-size
 * image darkened toward the bottom and hand the highlight strings to MediumTitleWithHighlight.
 * Each public card has a private preview with sample values.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.ui.GlCardFilled
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.GlVerticalLinearGradient
import com.zaldanor.android.picturexx.ui.theme.GlTextColor

/**
 * The whole Column is clickable, so a tap on either the image or the label fires onClick; the
 * card's width comes from the caller's modifier.
 */
@Composable
fun ExploreGridItem(modifier: Modifier, imageUrl: String, title: String, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // aspectRatio(1f) makes the image as tall as it is wide, e.g. a 100dp-wide item gets a
        // 100dp square image, then the 8dp gap, then the label.
        GlImage(
            url = imageUrl,
            modifier = Modifier
                .clip(MaterialTheme.shapes.medium)
                .aspectRatio(1f)
        )
        // One line with an ellipsis keeps every label the same height however long the title is,
        // so items in a row line up.
        Text(
            text = title,
            style = MaterialTheme.typography.labelMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}


@Preview
@Composable
private fun ExploreGridItemPreview() {
    LazyRow {
        // Each TempImageData entry in the list supplies the image URL and title for one grid item.
        itemsIndexed(IdentifyHistoryImpl().list) { index: Int, item: TempImageData ->
            ExploreGridItem(
                modifier = Modifier,
                imageUrl = item.imageUrl,
                title = item.title,
                onClick = {})

        }
    }
}

@Composable
fun ExploreFeaturedCollectionItem(modifier: Modifier, imageUrl: String, title: String, description: String, onClick: () -> Unit) {
    // Taps are handled by GlCardFilled through its onClick, so the inner Row has no clickable
    // modifier of its own.
    GlCardFilled(modifier = modifier, onClick = onClick) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The thumbnail is fixed at 110 by 88dp whatever the card width, so the text Column
            // gets only what is left after the 12dp padding and 10dp gap.
            GlImage(
                url = imageUrl,
                modifier = Modifier
                    .clip(MaterialTheme.shapes.small)
                    .width(110.dp)
                    .height(88.dp)
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(title, style = MaterialTheme.typography.titleMedium, overflow = TextOverflow.Ellipsis, maxLines = 1)
                // The description is grey and may wrap to two lines before it is cut off with an
                // ellipsis.
                Text(
                    description, color = GlTextColor.color666666(), style = MaterialTheme.typography.labelSmall,
                    overflow = TextOverflow.Ellipsis, maxLines = 2
                )
            }
        }
    }
}

@Preview
@Composable
private fun ExploreFeaturedCollectionItemPreview() {
    ExploreFeaturedCollectionItem(
        modifier = Modifier,
        imageUrl = "",
        title = "Looking to lose weight",
        description = "Nine friuts and vegetables to grow in your garden aaaaaa...",
        onClick = {})
}

@Composable
fun CareCourseItem(modifier: Modifier, imageUrl: String, title: String, highlightTexts: List<String>, lessonSize: Int, onClick: () -> Unit) {
    // Clipping before clickable rounds the image corners and keeps the touch ripple inside the
    // medium shape; the Box's size must come from the caller's modifier, as the preview's 160dp
    // height shows.
    Box(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        GlImage(
            url = imageUrl,
            modifier = Modifier
                .fillMaxSize()
        )
        // Darkens the lower part of the image so the text stays readable
        Spacer(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(top = 40.dp)
                .fillMaxHeight()
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color(0x66000000),
                        ),
                    )
                )
        )
        // Pinned to the bottom start, the badge and title sit over the darkened part of the image.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 14.dp)
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
        ) {
            // h serves both as the badge's horizontal padding and as the gap above the title, so
            // changing it moves both.
            val h = 6.dp
            val v = 2.dp
            // The badge text is built from lessonSize, e.g. 10 gives "10 lessons", drawn in white
            // on a translucent white rounded background.
            Text(
                "$lessonSize lessons",
                modifier = Modifier
                    .background(
                        Color(0x4DFFFFFF),
                        shape = MaterialTheme.shapes.extraSmall
                    )
                    .padding(horizontal = h, vertical = v),
                color = Color.White, maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
            // No titleColor is passed here, so the title uses whatever default
            // MediumTitleWithHighlight applies.
            MediumTitleWithHighlight(
                Modifier
                    .padding(top = h)
                    .fillMaxWidth(),
                title, highlightTexts,
            )
        }
    }
}

@Preview
@Composable
private fun CareCourseItemPreview() {
    CareCourseItem(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp),
        imageUrl = "",
        title = "Guide you to care Tomatos step by step and give you more plant tips",
        highlightTexts = listOf("Tomatos"),
        lessonSize = 10,
        onClick = {})
}

@Composable
fun ExploreItem(modifier: Modifier, imageUrl: String, title: String, highlightTexts: List<String>, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.BottomCenter
    ) {
        GlImage(
            url = imageUrl,
            modifier = Modifier
                .fillMaxSize()
        )
        // The gradient covers the bottom 45 percent of the box, from transparent to opaque black,
        // e.g. 72dp of a 160dp-tall item.
        GlVerticalLinearGradient(
            startColor = Color.Transparent,
            endColor = Color(0xFF000000),
            modifier = Modifier
                .fillMaxHeight(0.45f)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 14.dp)
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top
        ) {
            // White is passed as the title colour so the text reads against the black end of the
            // gradient.
            MediumTitleWithHighlight(
                Modifier
                    .padding(top = 6.dp)
                    .fillMaxWidth(),
                title, highlightTexts,
                titleColor = Color.White
            )
        }
    }
}

@Preview
@Composable
private fun ExploreItemPreview() {
    ExploreItem(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp),
        imageUrl = "",
        title = "How to prune Green Peppers",
        highlightTexts = listOf("Green Peppers"),
        onClick = {})
}
