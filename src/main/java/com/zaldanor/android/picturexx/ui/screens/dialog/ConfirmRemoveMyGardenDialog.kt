/*
 * Shows a removal confirmation through GlDialog with no title, one body text, and OK and cancel
 * labels from string resources. Unlike the reminder dialog, it neither checks visibility nor
 * clears the flag itself. The VisibleSate goes to GlDialog as is, and dismissal runs only the
 * caller's onDismissRequest, which does nothing by default.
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
private fun ConfirmRemoveMyGardenDialogPreview() {
    ConfirmRemoveMyGardenDialog(visibleSate = VisibleSate(
        true
    ), onDismissRequest = {}, onConfirmation = {})
}

@Composable
fun ConfirmRemoveMyGardenDialog(
    visibleSate: VisibleSate,
    onDismissRequest: () -> Unit = {},
    onConfirmation: () -> Unit
) {
    GlDialog(visibleSate,
        onDismissRequest = onDismissRequest,
        onConfirmation = onConfirmation,
        dialogTitle = null,
        dialogText = getRs(R.string.food_contentconfirmremoval_text),
        confirmText = getRs(R.string.food_contentok_text),
        dismissText = getRs(R.string.growit_setdetails_changephoto_cancel_text))
}
