/*
 * Draws a tip card with an image beside a title and a description, in which the first match of a
 * given phrase is shown bold in the theme's primary color. SnapTipsItem builds both the layout and
 * the styled text. SnapTipsItemPreview renders one sample card for the design-time preview.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R

@Preview
@Composable
private fun SnapTipsItemPreview() {
    // The highlight phrase keeps its trailing space, so the bold span also covers the space after
    // the word.
    SnapTipsItem(
        modifier = Modifier.fillMaxWidth(),
        image = R.drawable.img_snaptips_a,
        title = "Step1: Photograph the Whole Vegetable",
        desc = "The first photo is a full-size image of a plant.",
        highlightText = "full-size "
    )
}

/**
 * The caller's modifier comes before the background and padding in the chain, so any size it sets
 * includes the tinted area and the 16 dp inset.
 */
@Composable
fun SnapTipsItem(
    modifier: Modifier,
    @DrawableRes image: Int,
    title: String,
    desc: String,
    highlightText: String,
) {
    // The background is applied before the padding, so the rounded tinted shape fills the whole
    // card and the content sits 16 dp inside it.
    Row(
        modifier = modifier.background(
            MaterialTheme.colorScheme.surfaceColorAtElevation(2.dp),
            MaterialTheme.shapes.medium,
        ).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image stays a fixed 90 dp square whatever the length of the text.
        GlImage(image, Modifier.size(90.dp))
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            ResizableText(title, style = MaterialTheme.typography.titleMedium)
            ResizableText(
                text = buildAnnotatedString {
                    // The whole description is appended before any styling, so indices found in
                    // desc line up with the built string.
                    append(desc)
                    // Highlight the first occurrence of highlightText within the description
                    if (desc.indexOf(highlightText) != -1) {
                        // With the sample text, indexOf gives 21, and the span runs from 21 up to
                        // 31, covering the ten characters of "full-size " including its space.
                        addStyle(
                            SpanStyle(color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold),
                            start = desc.indexOf(highlightText),
                            end = desc.indexOf(highlightText) + highlightText.length,
                        )
                    }
                },
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
