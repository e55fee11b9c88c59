/*
 * Returns a handler that, when run, sets the last watering dialog's state to visible.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

fun OpenLastWateringDialog(
    lastWateringDialogVisible: VisibleSate,
): () -> Unit {
    return {
        lastWateringDialogVisible.visible = true
    }
}
