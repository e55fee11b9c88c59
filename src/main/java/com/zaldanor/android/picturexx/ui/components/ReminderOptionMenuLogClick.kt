/*
 * Hides the menu through visibleSate before calling onLogClick, so the log action starts with the
 * menu closed.
 */
package com.zaldanor.android.picturexx.ui.components

import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

internal class ReminderOptionMenuLogClick(
    private val visibleSate: VisibleSate,
    private val onLogClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        visibleSate.visible = false
        onLogClick()
    }
}
