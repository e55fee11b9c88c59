/*
 * Shows a modal bottom sheet where the user picks one planting place from a list of radio rows. A
 * shared VisibleSate drives it: the sheet is drawn only while that state is visible, and every way
 * of closing it clears the flag. Picking a row updates the local selection, reports the place
 * through onClick, then animates the sheet away before hiding it.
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
import androidx.compose.material3.ExperimentalMaterial3Api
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
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace
import kotlinx.coroutines.launch

@Composable
@Preview
private fun PlaceBottomSheetDialogPreview() {
    // Starts visible, because a hidden state would make the dialog return before drawing anything.
    PlaceBottomSheetDialog(rememberVisibleSate(isVisible = true), PlantingPlace.IN_THE_GROUND) { }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaceBottomSheetDialog(
    visibleSate: VisibleSate,
    defaultSelected: PlantingPlace,
    onClick: (PlantingPlace) -> Unit
) {
    // Returning early drops the sheet from composition, along with the remembered selection, so
    // each reopening starts again from defaultSelected.
    if (!visibleSate.visible) return
    // Held locally with no key, so a new defaultSelected passed while the sheet is open is
    // ignored.
    var selected by remember {
        mutableStateOf(defaultSelected)
    }
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    // A swipe-down or outside tap has already started hiding the sheet, so the dismiss callback
    // only clears the visibility flag.
    ModalBottomSheet(
        onDismissRequest = { visibleSate.visible = false },
        sheetState = sheetState,
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CenterTitle(
                Modifier
                    .fillMaxWidth(),
                title = R.string.growit_setdetails_pop_place_title.sr,
                visibleDivider = true,
                showClose = true
            ) {
                // The hide animation runs first and the flag is cleared on completion, so the
                // sheet is not cut off mid-animation; the completion handler also runs if the hide
                // is cancelled.
                coroutineScope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    visibleSate.visible = false
                }
            }
            // One row per map entry, in the map's iteration order; a row is checked when its key
            // equals the current selection.
            PlantUtils.placeEnumStringMap.forEach { (state, name) ->
                Item(
                    modifier = Modifier,
                    name = name.sr,
                    selected = selected == state
                ) {
                    // Set before the callback and the hide, so the radio shows the new choice
                    // while the sheet animates away.
                    selected = state
                    onClick(state)
                    coroutineScope.launch {
                        sheetState.hide()
                    }.invokeOnCompletion {
                        visibleSate.visible = false
                    }
                }
            }
        }

    }
}

@Composable
@Preview
private fun ItemPreview() {
    Item(
        Modifier,
        "Sowing",
        selected = true
    ) {

    }
}

/**
 * One selectable row, where the whole row and its radio button share a single click handler.
 */
@Composable
private fun Item(
    modifier: Modifier,
    name: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .clickable {
                onClick()
            }
            .padding(horizontal = 16.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The weight gives the text all remaining width, which keeps the radio button at the row's
        // end.
        ResizableText(
            text = name,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.labelLarge
        )
        // Given the same handler as the row, so tapping the circle acts exactly like tapping the
        // row.
        RadioButton(selected = selected, onClick = onClick)
    }
}
