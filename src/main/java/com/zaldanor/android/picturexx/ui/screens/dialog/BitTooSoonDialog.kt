/*
 * Shows a reminder dialog whose title, text, confirm and cancel labels all come from string
 * resources. A shared VisibleSate both decides whether anything renders and is set to false on
 * dismiss. The preview shows it already visible.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zaldanor.android.compose.extensions.getRs
import com.zaldanor.android.compose.ui.GlDialog
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

@Preview
@Composable
private fun BitTooSoonDialogPreview() {
    BitTooSoonDialog(visibleSate = VisibleSate(
        true
    ), onConfirmation = {})
}

@Composable
fun BitTooSoonDialog(visibleSate: VisibleSate, onConfirmation: () -> Unit) {
    // Returning early keeps GlDialog out of composition entirely while the flag is false.
    if (!visibleSate.visible) return
    GlDialog(sate = visibleSate,
        onDismissRequest = { visibleSate.visible = false },
        onConfirmation = onConfirmation,
        dialogTitle = getRs(R.string.growit_reminder_upcomingact_pop_title),
        dialogText = getRs(R.string.growit_reminder_upcomingact_pop_text),
        confirmText = getRs(R.string.growit_reminder_upcomingact_pop_btn),
        dismissText = getRs(R.string.growit_setdetails_changephoto_cancel_text))
}
