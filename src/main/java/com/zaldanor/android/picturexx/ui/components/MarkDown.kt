/*
 * Renders a list of MarkDownItem entries in a lazy column, with caller-supplied header and bottom
 * rows around them. Text entries go through a small markdown-to-HTML rewrite, then HtmlCompat
 * parsing, and appear as styled Text. Image entries take their own size, or a size chosen by the
 * window width class, and get a blank text line above and below.
 */
package com.zaldanor.android.picturexx.ui.components

import android.app.Activity
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.picturexx.extensions.toAnnotatedString

@Composable
fun MarkDown(
    modifier: Modifier,
    items: List<MarkDownItem>,
    style: TextStyle = MaterialTheme.typography.bodyLarge,
    horizontalPadding: Dp = 16.dp,
    header: LazyListScope.() -> Unit = {},
    bottom: LazyListScope.() -> Unit = {},
) {
    val context = LocalContext.current
    // The context is cast to Activity because calculateWindowSizeClass needs one; if the
    // composition's context is not an Activity, the cast throws.
    val wsc = calculateWindowSizeClass(
        activity = context as Activity
    )
    LazyColumn(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        header()
        items(items.size) {
            when (val item = items[it]) {
                is MarkDownText ->
                    Text(
                        text = remember(item.text) {
                            // The parsed HTML is remembered per text, so recomposition reuses it
                            // until item.text changes; only then is it parsed again.
                            HtmlCompat.fromHtml(
                                markdownTextToHtmlText(item.text),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                        }.toAnnotatedString(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = horizontalPadding),
                        style = style
                    )

                is MarkDownImage -> {
                    // An empty Text in the current style adds one line of vertical space; the
                    // matching empty Text after the image does the same below it.
                    Text(text = "", modifier = Modifier.fillMaxWidth(), style = style)
                    // The explicit size is used only when both with and height are nonzero; if
                    // either is 0.dp, the window width class decides.
                    if (item.with != 0.dp && item.height != 0.dp) {
                        GlImage(
                            model = item.url,
                            modifier = Modifier
                                .padding(horizontal = horizontalPadding)
                                .size(item.with, item.height)
                                .clip(MaterialTheme.shapes.small)
                        )
                    } else {
                        // On compact widths the image fills the padded width at a 343:200 ratio: a
                        // 360dp column leaves 328dp, so the image is about 191dp tall.
                        if (wsc.widthSizeClass == WindowWidthSizeClass.Compact) {
                            GlImage(
                                model = item.url,
                                modifier = Modifier
                                    .padding(horizontal = horizontalPadding)
                                    .fillMaxWidth()
                                    .aspectRatio(343 / 200f)
                                    .clip(MaterialTheme.shapes.small)
                            )
                        } else {
                            GlImage(
                                model = item.url,
                                modifier = Modifier
                                    .padding(horizontal = horizontalPadding)
                                    .size(343.dp, 200.dp)
                                    .clip(MaterialTheme.shapes.small)
                            )
                        }
                    }
                    Text(text = "", modifier = Modifier.fillMaxWidth(), style = style)
                }

                else -> Unit
            }
        }
        bottom()
    }
}

/**
 * Handles a small markdown subset: heading markers are dropped, bold spans become b tags, and
 * newlines become br tags.
 */
private fun markdownTextToHtmlText(markdownText: String): String {
    var innerHtml = markdownText
    // Every ### is removed wherever it appears, so heading text stays as plain text.
    innerHtml = innerHtml.replace("###", "") // H3
    // The match is non-greedy, so "**a** and **b**" gives two bold spans. Running this before
    // newlines become br keeps a span from crossing a line, since the dot does not match a
    // newline.
    innerHtml = innerHtml.replace("\\*\\*(.*?)\\*\\*".toRegex(), "<b>$1</b>")
    innerHtml = innerHtml.replace("\n", "<br>")
    return innerHtml
}
