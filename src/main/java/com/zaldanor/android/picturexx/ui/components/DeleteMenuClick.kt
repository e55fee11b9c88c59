/*
 * Hides the menu through visibleSate, then calls onDeleteClick, so the callback runs with the menu
 * already hidden.
 */
package com.zaldanor.android.picturexx.ui.components

import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

internal class DeleteMenuClick(
    private val visibleSate: VisibleSate,
    private val onDeleteClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        visibleSate.visible = false
        onDeleteClick()
    }
}
