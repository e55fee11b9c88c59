package com.zaldanor.android.picturexx.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun CancelAndDoneTitlePreview() {
    // Handlers are empty because the preview only renders the title bar with the Done button
    // enabled.
    CancelAndDoneTitle(
        title = "xxxx",
        leftBtnTxt = "Cancel",
        rightBtnTxt = "Done",
        enable = true,
        handleCancel = {

        },
        handleDone = {

        }
    )
}
