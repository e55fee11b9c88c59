/*
 * Shows a modal bottom sheet where the user picks one growth stage from a list of radio rows. The
 * public composable draws nothing unless the shared VisibleSate is visible. It keeps the current
 * pick in local state, starting from defaultSelected. Each tap is reported through onClick, then
 * the sheet animates closed and visibility is cleared once hiding finishes. Item draws one row,
 * and the whole row and its radio button share the same tap handler.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.CenterTitle
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.utils.PlantUtils
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage

import kotlinx.coroutines.launch

@Preview
@Composable
private fun GrowthStageBottomSheetDialogPreview() {
    GrowthStageBottomSheetDialog(
        visibleSate = rememberVisibleSate(true),
        defaultSelected = GrowthStage.SOWING,
        onClick = {},
    )
}

@Composable
fun GrowthStageBottomSheetDialog(
    visibleSate: VisibleSate,
    defaultSelected: GrowthStage,
    onClick: (GrowthStage) -> Unit,
) {
    // Returning early drops the sheet and its remembered selection from composition, so each
    // reopening seeds the selection again from defaultSelected.
    if (!visibleSate.visible) return

    // remember has no key, so if defaultSelected changes while the sheet stays open, the shown
    // selection is not reset.
    var selected: GrowthStage by remember { mutableStateOf(defaultSelected) }
    val state = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // Dismiss requests from outside the content clear visibility directly, without calling
    // state.hide().
    val onDismiss: () -> Unit = { visibleSate.visible = false }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        dragHandle = null,
        contentWindowInsets = { WindowInsets.navigationBars },
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The close action hides the sheet in a coroutine and clears visibility in
            // invokeOnCompletion, so the early return only removes the sheet after the hide
            // animation ends.
            CenterTitle(
                Modifier.fillMaxWidth(),
                R.string.growit_setdetails_growthstage_title.sr,
                true,
                true,
                onCloseClick = { scope.launch { state.hide() }.invokeOnCompletion { visibleSate.visible = false } },
            )
            // One row is drawn per map entry, in the map's iteration order, and each value is
            // turned into its label through sr.
            PlantUtils.growthStageEnumStringMap.forEach { (item, str) ->
                Item(
                    modifier = Modifier,
                    name = str.sr,
                    selected = selected == item
                ) {
                    // The callback runs before hiding starts, and selected is updated so the radio
                    // shows the new pick during the closing animation.
                    onClick(item)
                    selected = item
                    scope.launch { state.hide() }.invokeOnCompletion { visibleSate.visible = false }
                }
            }
        }
    }
}

@Preview
@Composable
private fun ItemPreview() {
    Item(Modifier, "Sowing", true) {

    }
}

@Composable
private fun Item(
    modifier: Modifier,
    name: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so taps on the padded area also count.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResizableText(
            modifier = Modifier.weight(1f),
            text = name,
            style = MaterialTheme.typography.labelLarge,
        )
        // Passing the row's onClick means tapping the radio button has the same effect as tapping
        // the row.
        RadioButton(
            selected = selected,
            onClick = onClick
        )
    }
}
