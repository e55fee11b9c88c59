/*
 * Fits text to its bounds by repeated layout. Each layout pass reports overflow through
 * onTextLayout, which lowers a remembered scale factor and so triggers a new layout at the smaller
 * size. The loop stops when the text fits, when the minimum scale is reached, or when no font size
 * is specified. Drawing is held back until the loop settles, so the intermediate sizes never
 * appear on screen. The String overload only wraps its text in an AnnotatedString.
 */
package com.zaldanor.android.compose.ui

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

/** Smallest share of the starting font size the text shrinks to before it overflows as usual. */
private const val MIN_SCALE = 0.5f

/**
 * A text that shrinks its font size step by step (10% a step, down to half) until it fits its
 * bounds and line limit; it is drawn only once the fitting size is found.
 */
@Composable
fun ResizableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
) {
    // An explicit fontSize wins over the style's size; if both are unspecified, no shrinking
    // happens and the text is marked ready on the first layout.
    val baseSize = if (fontSize.isSpecified) fontSize else style.fontSize
    // Keyed on text and base size, so a new text restarts at full size instead of keeping an
    // earlier shrink.
    var scale by remember(text, baseSize) { mutableFloatStateOf(1f) }
    var ready by remember(text, baseSize) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (ready) drawContent() },
        color = color,
        fontSize = if (baseSize.isSpecified) baseSize * scale else baseSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        lineHeight = if (lineHeight.isSpecified) lineHeight * scale else lineHeight,
        maxLines = maxLines,
        overflow = overflow,
        softWrap = softWrap,
        style = style,
        textAlign = textAlign ?: TextAlign.Unspecified,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && baseSize.isSpecified && scale * 0.9f >= MIN_SCALE) {
                // Example: the scale goes 0.9, 0.81, 0.729, 0.6561, 0.59049, 0.531441; the next
                // step, about 0.478, would be below MIN_SCALE. So at most six steps are taken,
                // bringing a 20sp text down to about 10.6sp, and lineHeight shrinks along with it.
                scale *= 0.9f
            } else {
                // Also reached when the text cannot shrink any further, in which case the overflow
                // parameter decides how the excess is shown.
                ready = true
            }
        },
    )
}

@Composable
fun ResizableText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
) = ResizableText(
    AnnotatedString(text), modifier, color, fontSize, fontStyle, fontWeight, lineHeight, maxLines,
    overflow, softWrap, style, textAlign,
)
