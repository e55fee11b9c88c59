/*
 * Shows a modal bottom sheet in which the user picks one of two options, and hands the choice back
 * as a Boolean when the sheet is dismissed. The choice lives in local state seeded from `used`:
 * the first row means true, the second means false. Both rows are drawn by Item, a clickable row
 * with a label and a radio button. Taps update only the local state, and the caller learns the
 * result through onDismissRequest.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.CenterTitle

@Composable
@Preview
private fun PlaceBottomSheetDialogPreview() {
    // Previews the sheet with the first option preselected.
    PrePlantFertilizerBottomSheetDialog(used = true, onDismissRequest = {})
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrePlantFertilizerBottomSheetDialog(
    used: Boolean,
    onDismissRequest: (used: Boolean) -> Unit,
) {
    // The state is remembered without a key, so it takes `used` only on first composition; a later
    // change to `used` while the sheet is shown does not reset it.
    var selected by remember { mutableStateOf(used) }
    ModalBottomSheet(
        onDismissRequest = { onDismissRequest(selected) },
        contentWindowInsets = { WindowInsets.navigationBars },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CenterTitle(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp), getSr(R.string.growit_setdetails_pop_preplantfertilizer_title)
            )

            // This row stands for true and shows as selected when `selected` is true.
            Item(
                modifier = Modifier,
                name = getSr(R.string.growit_setdetails_pop_preplantfertilizer_text1),
                selected = selected,
                onClick = {
                    selected = true
                }
            )

            // Both rows read the same Boolean, so exactly one radio button is on at any time;
            // tapping this row sets false.
            Item(
                modifier = Modifier,
                name = getSr(R.string.growit_setdetails_pop_preplantfertilizer_text2),
                selected = !selected,
                onClick = {
                    selected = false
                }
            )

            // Leaves empty space below the last row, above the navigation-bar inset.
            Spacer(Modifier.height(40.dp))

        }
    }
}

@Composable
@Preview
private fun ItemPreview() {
    Item(Modifier, "Sowing", true, {})
}

@Composable
private fun Item(
    modifier: Modifier,
    name: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The whole row and its radio button share one onClick, so a tap on the label or on the button
    // sets the same value.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the label take the remaining width, which keeps the radio button at the
        // row's end.
        ResizableText(
            text = name,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.labelLarge
        )
        RadioButton(
            selected = selected,
            onClick = onClick,
        )
    }
}
