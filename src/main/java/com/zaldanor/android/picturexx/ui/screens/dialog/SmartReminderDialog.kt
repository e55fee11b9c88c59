/*
 * Shows a bottom sheet that offers to turn on smart reminders, with a checkbox that starts
 * checked. Visibility lives in the caller's VisibleSate, which this composable reads to decide
 * whether to draw and clears when it closes. The confirm button animates the sheet away, then
 * clears visibility and passes the checkbox value to onDone. Dismissing by tapping outside or
 * swiping down clears visibility and calls onDismiss instead, so onDone is not called on that
 * path.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldanor.android.picturexx.R
import com.zaldanor.android.picturexx.ui.components.StandardButton
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.theme.AppColor
import com.zaldanor.android.picturexx.ui.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * Preview renders the sheet already visible, with a no-op onDone.
 */
@Preview
@Composable
private fun SmartReminderDialogPreview() {
    // Starting at true is what makes the preview draw anything, because the dialog returns early
    // when not visible.
    val visibleState = rememberVisibleSate(true)
    SmartReminderDialog(visibleState, onDone = {})
}

/** 底部「启用智能提醒」弹窗；关闭后通过 onDone 回传勾选状态。 */
@Composable
fun SmartReminderDialog(
    visibleSate: VisibleSate,
    onDismiss: () -> Unit = {},
    onDone: (Boolean) -> Unit,
) {
    // While hidden, nothing below is composed, so the remembered values are dropped; each time the
    // sheet reopens, the checkbox is checked again and the sheet state is new.
    if (!visibleSate.visible) return
    // Holds the choice reported through onDone; true means the user wants the reminder.
    val checked = remember { mutableStateOf(true) }
    // Skipping the partial state makes the sheet open fully expanded and hide in one step.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val scope = rememberCoroutineScope()
    AppTheme {
        // Keyed on visibleSate and onDismiss, so the lambda is rebuilt only when one of them
        // changes; clearing visible removes the sheet at the next recomposition.
        val onDismissRequest = remember(visibleSate, onDismiss) {
            {
                visibleSate.visible = false
                onDismiss()
            }
        }
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            dragHandle = null,
            contentWindowInsets = { WindowInsets.navigationBars },
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 24.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.smart_reminder_title),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = AppColor.FontTextBlack,
                )

                Text(
                    text = stringResource(R.string.smart_reminder_desc),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    color = AppColor.FontTextGray,
                )

                // The whole row toggles the flag, and indication null means no ripple shows on it;
                // the Checkbox sets the flag directly through its own callback.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { checked.value = !checked.value },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(
                        checked = checked.value,
                        onCheckedChange = { checked.value = it },
                    )
                    Text(
                        text = stringResource(R.string.smart_reminder_checkbox),
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Medium,
                        ),
                        color = AppColor.FontTextBlack,
                    )
                }

                StandardButton(
                    text = stringResource(R.string.notification_permission_confirm),
                    textStyle = MaterialTheme.typography.bodySmall.copy(
                        fontWeight = FontWeight.Normal,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    isEnabled = true,
                    onClick = {
                        // Hide the sheet first, then report the checked state
                        scope.launch {
                            // Suspends until the hide animation ends, so the sheet slides out
                            // before the dialog leaves composition.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // invokeOnCompletion also runs if the job is cancelled, so visibility
                            // is cleared and onDone is called even if the animation does not
                            // finish; clearing visible comes first, so the sheet is already marked
                            // closed when onDone runs.
                            visibleSate.visible = false
                            onDone(checked.value)
                        }
                    },
                )
            }
        }
    }
}
