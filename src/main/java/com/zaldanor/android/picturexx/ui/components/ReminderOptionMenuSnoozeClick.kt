/*
 * Snooze click handler: it clears visibleSate.visible, then forwards to onSnoozeClick, which takes
 * no arguments.
 */
package com.zaldanor.android.picturexx.ui.components

import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

internal class ReminderOptionMenuSnoozeClick (
    private val visibleSate: VisibleSate,
    private val onSnoozeClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        visibleSate.visible = false
        onSnoozeClick()
    }
}
