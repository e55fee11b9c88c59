/*
 * Shows an animated popup whose visibility follows popupState and keeps it composed until the
 * closing animation has finished. The position provider reports where it placed the popup against
 * its anchor, and the callback turns that into the pivot for the scale animation.
 * CustomPopupContent then scales and fades a transparent Surface around that pivot and lays out
 * the content in a scrollable column as wide as its widest child.
 */
package com.zaldanor.android.compose.ui.popup

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

@Composable
fun GlPopup(
    modifier: Modifier = Modifier,
    popupState: PopupState,
    onDismissRequest: () -> Unit = remember(popupState) {
        {
            // By default, a dismiss request such as an outside tap or back press hides the popup
            // through popupState, and the lambda is remembered per popupState.
            popupState.setVisible(false)
        }
    },
    properties: PopupProperties = PopupProperties(focusable = true),
    content: @Composable ColumnScope.() -> Unit
) {

    val expandedStates =
        remember { MutableTransitionState(false) }
    // The target follows isVisible on every recomposition, while currentState lags behind until
    // the transition settles.
    expandedStates.targetState = popupState.isVisible
    val pivotFractionX = remember { mutableFloatStateOf(0.5f) }
    val pivotFractionY = remember { mutableFloatStateOf(0f) }
    // This stays true during the exit animation, because currentState is still true until the fade
    // finishes, so the popup only leaves composition once it is fully hidden.
    if (expandedStates.currentState || expandedStates.targetState) {
        val offsetMargin = with(LocalDensity.current) { GlPopupAnchorPadding.roundToPx() }
        val isShowTop = popupState.isShowTop
        // Keyed on the two state objects, so the same callback survives recompositions, and its
        // writes to them recompose this popup with a new TransformOrigin.
        val onPositionCallback = remember(pivotFractionY, pivotFractionX) {
            { anchorBounds: IntRect, popupContentSize: IntRect, visiblePosition: VisiblePosition ->
                if (visiblePosition == VisiblePosition.top) {
                    // Pivot on the bottom edge, so a popup placed above the anchor grows upward
                    // from the side facing it.
                    pivotFractionY.floatValue = 1f
                } else {
                    pivotFractionY.floatValue = 0f
                }
                // The anchor's horizontal centre as a fraction of the popup width: an anchor
                // spanning 100 to 200 with the popup at left 50 and width 400 gives (150 - 50) /
                // 400 = 0.25.
                pivotFractionX.floatValue =
                    ((anchorBounds.left + anchorBounds.right) / 2f - popupContentSize.left) / popupContentSize.width
            }
        }
        val customPopupPositionProvider = CustomPopupPositionProvider(isShowTop, onPositionCallback)
        Popup(
            popupPositionProvider = customPopupPositionProvider,
            onDismissRequest = onDismissRequest,
            properties = properties,
        ) {
            CustomPopupContent(
                expandedStates,
                TransformOrigin(pivotFractionX.value, pivotFractionY.value),
                modifier,
                content,
            )
        }
    }
}

@Composable
private fun CustomPopupContent(
    expandedStates: MutableTransitionState<Boolean>,
    transformOrigin: TransformOrigin,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {

    // Popup 渐变动画
    val transition = updateTransition(expandedStates, "Popup")
    // Scale runs between 0 and 1, so the popup grows from the pivot point when opening and shrinks
    // back into it when closing.
    val scale by transition.animateFloat(
        transitionSpec = {
            if (false isTransitioningTo true) {
                tween(durationMillis = 200)
            } else {
                tween(durationMillis = 200)
            }
        },
        label = "Popup Scale"
    ) {
        if (it) 1f else 0f
    }
    val alpha by transition.animateFloat(
        transitionSpec = {
            if (false isTransitioningTo true) {
                tween(durationMillis = 200)
            } else {
                tween(durationMillis = 200)
            }
        },
        label = "Popup Alpha"
    ) {
        if (it) 1f else 0f
    }
    // The scale and alpha are read inside the graphicsLayer block, so animation frames update only
    // the layer instead of relaying out the content.
    Surface(
        modifier = Modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                this.alpha = alpha
                this.transformOrigin = transformOrigin
            },
        color = Color.Transparent,
    ) {
        // Taking IntrinsicSize.Max as the width makes every row as wide as the widest child, and
        // verticalScroll lets content taller than the window scroll.
        Column(
            modifier = modifier
                .width(IntrinsicSize.Max)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}

private val GlPopupAnchorPadding = 4.dp
