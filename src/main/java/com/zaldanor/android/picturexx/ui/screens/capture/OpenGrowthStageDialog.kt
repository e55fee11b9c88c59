/*
 * Returns a handler that, when run, sets the growth stage dialog's state to visible.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

fun OpenGrowthStageDialog(
    growthStageDialogVisible: VisibleSate,
): () -> Unit {
    return {
        growthStageDialogVisible.visible = true
    }
}
