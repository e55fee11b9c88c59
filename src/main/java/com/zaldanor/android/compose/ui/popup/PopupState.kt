package com.zaldanor.android.compose.ui.popup

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/** Whether a [GlPopup] shows, as Compose state; [isShowTop] asks for it above its anchor. */
class PopupState(isVisible: Boolean = false, val isShowTop: Boolean = false) {
    private val visible = mutableStateOf(isVisible)
    val isVisible: Boolean get() = visible.value

    fun setVisible(isVisible: Boolean) {
        visible.value = isVisible
    }
}

/** The side of its anchor a popup was placed on. */
enum class VisiblePosition { top, bottom }

/**
 * Centres the popup horizontally on its anchor, kept inside the window, and places it above the
 * anchor when [isShowTop] asks for it and there is room there, else below. [onPositionCallback]
 * gets the anchor bounds, the popup bounds and the side chosen.
 */
class CustomPopupPositionProvider(
    private val isShowTop: Boolean,
    private val onPositionCallback: (IntRect, IntRect, VisiblePosition) -> Unit,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val x = (anchorBounds.center.x - popupContentSize.width / 2)
            .coerceAtMost(windowSize.width - popupContentSize.width).coerceAtLeast(0)
        val top = isShowTop && anchorBounds.top - popupContentSize.height >= 0
        val y = if (top) anchorBounds.top - popupContentSize.height else anchorBounds.bottom
        onPositionCallback(
            anchorBounds,
            IntRect(x, y, x + popupContentSize.width, y + popupContentSize.height),
            if (top) VisiblePosition.top else VisiblePosition.bottom,
        )
        return IntOffset(x, y)
    }
}
