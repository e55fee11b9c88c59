/*
 * Material 3 filled button with three sizes and a loading state. ButtonSize sets the minimum
 * height and side padding; while loading, GlButton keeps the label laid out but invisible, so the
 * button keeps its width, and draws a spinner over it at half the height.
 */
package com.zaldanor.android.compose.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Height and horizontal padding of a [GlButton]. */
enum class ButtonSize(val height: Dp, val horizontalPadding: Dp) {
    /**
     * The spinner is half the height: SMALL gets 18dp, LARGE 26dp.
     */
    SMALL(36.dp, 16.dp),
    MEDIUM(44.dp, 20.dp),
    LARGE(52.dp, 24.dp),
}

/**
 * The app's filled button. While [loading] it shows a spinner in place of the text and takes no
 * clicks.
 */
@Composable
fun GlButton(
    modifier: Modifier = Modifier,
    text: String,
    size: ButtonSize = ButtonSize.LARGE,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // The button stays enabled while loading; clicks are simply dropped, so its colors do not
    // switch to the disabled look.
    Button(
        onClick = { if (!loading) onClick() },
        modifier = modifier.defaultMinSize(minHeight = size.height),
        enabled = enabled,
        contentPadding = PaddingValues(horizontal = size.horizontalPadding),
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Alpha 0 hides the label but keeps its size, so the button does not shrink when the
            // spinner appears.
            ResizableText(
                text = text,
                modifier = Modifier.alpha(if (loading) 0f else 1f),
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge,
                textAlign = TextAlign.Center,
            )
            if (loading) {
                // Uses the button's content color, so the spinner matches the label's color.
                CircularProgressIndicator(
                    modifier = Modifier.size(size.height / 2),
                    color = LocalContentColor.current,
                    strokeWidth = 2.dp,
                )
            }
        }
    }
}
