/*
 * Shows a Material confirm dialog that appears only while the caller's VisibleSate is visible. The
 * confirm button sets that state to false itself before it runs the callback. Cancel, back and
 * outside taps only forward to onDismissRequest, so the caller must hide the dialog on those
 * paths.
 */
package com.zaldanor.android.compose.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

/**
 * A confirm dialog shown while [sate] is visible; confirming hides it and calls [onConfirmation],
 * dismissing (cancel, back, outside) calls [onDismissRequest].
 */
@Composable
fun GlDialog(
    sate: VisibleSate,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String?,
    dialogText: String,
    confirmText: String,
    dismissText: String,
) {
    // While the state is not visible, nothing at all is emitted.
    if (!sate.visible) return
    // A null title passes null to the title slot, so no title area is shown rather than an empty
    // one.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = if (dialogTitle != null) { { Text(dialogTitle) } } else null,
        text = { Text(dialogText) },
        confirmButton = {
            TextButton(onClick = {
                sate.visible = false
                onConfirmation()
            }) { Text(confirmText) }
        },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text(dismissText) } },
    )
}
