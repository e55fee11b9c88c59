/*
 * Shows content in a rounded Surface inside a GlPopup, with a small triangle above it that points
 * at a given window x. On every composition the caller's VisibleSate is copied into a remembered
 * PopupState, and the popup's dismiss request writes false back into the caller's state, so the
 * two stay in step. The arrow's offset is derived from the column's measured left edge in the
 * window.
 */
package com.zaldanor.android.compose.ui.popup

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

private val ArrowWidth = 16.dp
private val ArrowHeight = 8.dp

/**
 * A bubble of [color] shown below its anchor while [state] is visible, with an arrow at the window
 * x position [archInWindowX]; a tap outside hides it.
 */
@Composable
fun BubblePopup(
    modifier: Modifier,
    state: VisibleSate,
    color: Color,
    archInWindowX: Float,
    content: @Composable () -> Unit,
) {
    val popupState = remember { PopupState() }
    // Runs on each composition, so the popup follows state.visible with no separate flag of its
    // own.
    popupState.setVisible(state.visible)
    var leftInWindow by remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    GlPopup(popupState = popupState, onDismissRequest = { state.visible = false }) {
        Column(modifier = Modifier.onGloballyPositioned { leftInWindow = it.positionInWindow().x }) {
            // Example: arrow at window x 300px, column left at 200px and density 2 give 100px,
            // which is 50dp; minus half the arrow width (8dp) that is 42dp.
            val arrowX = with(density) { (archInWindowX - leftInWindow).toDp() - ArrowWidth / 2 }
            // Clamped at zero, so an anchor x left of the column draws the arrow at its start
            // edge; leftInWindow stays 0 until the first positioning.
            Canvas(Modifier.offset(x = arrowX.coerceAtLeast(0.dp)).size(ArrowWidth, ArrowHeight)) {
                drawPath(Path().apply {
                    moveTo(0f, size.height)
                    lineTo(size.width / 2, 0f)
                    lineTo(size.width, size.height)
                    close()
                }, color)
            }
            Surface(modifier = modifier, color = color, shape = MaterialTheme.shapes.medium) {
                Box { content() }
            }
        }
    }
}
