/*
 * Converts an Android Spanned into a Compose AnnotatedString. The plain text is copied, then each
 * supported span becomes a SpanStyle over the same range, and spans of other types are dropped.
 * Link spans also record their address as a string annotation tagged "URL", which can be looked up
 * at a tapped offset.
 */
package com.zaldanor.android.picturexx.extensions

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em

/**
 * The text of a Spanned (e.g. from HtmlCompat.fromHtml) with its bold, italic, underline,
 * strike-through, color and relative-size spans as span styles; links keep their address as a
 * "URL" annotation and are underlined.
 */
fun Spanned.toAnnotatedString(): AnnotatedString = AnnotatedString.Builder(toString()).apply {
    // Asking for Any::class.java returns spans of every type. Overlapping spans each add their own
    // style.
    for (span in getSpans(0, length, Any::class.java)) {
        // Offsets carry over unchanged because the builder's text is exactly toString() of this
        // Spanned.
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        val style = when (span) {
            is StyleSpan -> when (span.style) {
                // Any other Typeface style, e.g. NORMAL, gives null and adds no style.
                Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                else -> null
            }
            is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
            is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
            is ForegroundColorSpan -> SpanStyle(color = Color(span.foregroundColor))
            is RelativeSizeSpan -> SpanStyle(fontSize = span.sizeChange.em)
            is URLSpan -> {
                // The annotation covers the link's own range, e.g. a link over characters 10 to 15
                // is annotated at 10 to 15.
                addStringAnnotation("URL", span.url, start, end)
                SpanStyle(textDecoration = TextDecoration.Underline)
            }
            else -> null
        }
        // getSpanEnd is exclusive, as addStyle's end is, so ranges need no adjustment.
        if (style != null) addStyle(style, start, end)
    }
}.toAnnotatedString()
