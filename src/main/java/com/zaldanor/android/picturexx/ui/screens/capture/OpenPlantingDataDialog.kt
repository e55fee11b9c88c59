/*
 * Returns a handler that, when run, sets the planting data dialog's state to visible.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

fun OpenPlantingDataDialog(
    plantingDataDialogVisible: VisibleSate,
): () -> Unit {
    return {
        plantingDataDialogVisible.visible = true
    }
}
