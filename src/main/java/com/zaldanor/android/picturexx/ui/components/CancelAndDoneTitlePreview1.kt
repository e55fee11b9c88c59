/*
 * Shows CancelAndDoneTitle in the design-time preview, with a fixed title string and cancel and
 * done callbacks that do nothing.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun CancelAndDoneTitlePreview() {
    CancelAndDoneTitle(
        modifier = Modifier,
        title = "xxxx",
        onCancel = {

        },
        onDone = {

        }
    )
}
