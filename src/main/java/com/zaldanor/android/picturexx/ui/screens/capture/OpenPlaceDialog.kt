/*
 * Returns a handler that, when run, sets the place dialog's state to visible.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

fun OpenPlaceDialog(
    placeDialogVisible: VisibleSate,
): () -> Unit {
    return {
        placeDialogVisible.visible = true
    }
}
