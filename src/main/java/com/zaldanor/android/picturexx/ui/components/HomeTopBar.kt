/*
 * Draws the home screen's fixed-height top bar, with a location area on the left and a settings
 * button pushed to the right. When permission is missing, the prompt text reports its horizontal
 * centre in window coordinates into remembered state. That value and the `sate` holder go to
 * `SetLocationTips`, which overlays the prompt in the same `Box`. An effect keyed on
 * `hasPermission` sets `sate.visible` once per install, recording that in `GrowItSp` only after
 * the tips are shown.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.utils.GrowItSp

import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay

// Top bar of the home screen: the location row (or a prompt to set one), and the settings button.
@Composable
fun HomeTopBar(
    modifier: Modifier,
    locationName: String?,
    hasPermission: Boolean,
    onLocationClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {}
) {
    val sate = rememberVisibleSate(false)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Three cases: a granted permission with a name shows the location, a missing permission
        // shows the prompt, and a granted permission with a null name leaves the left side empty.
        if (hasPermission && locationName != null) {
            Row(verticalAlignment = Alignment.Top) {
                Icon(imageVector = Icons.Default.LocationOn, contentDescription = "location")
                ResizableText(
                    text = locationName,
                    modifier = Modifier.padding(start = 2.dp),
                    fontWeight = FontWeight(500),
                )
            }
        } else if (!hasPermission) {
            // Horizontal centre of the prompt text in window coordinates, used to place the tips arrow
            val state = remember {
                // Stays 0f until the first layout pass, so the tips first compose with 0 and
                // recompose once the real position arrives.
                mutableStateOf(0f)
            }
            Box(contentAlignment = Alignment.TopStart) {
                Row(
                    modifier = Modifier.clickable {
                        onLocationClick()
                    },
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        imageVector = Icons.Default.LocationOn,
                        contentDescription = "location"
                    )
                    // The centre is the left edge plus half the width, with integer division on
                    // the width, e.g. left 40 and width 121 give 40 + 60 = 100.
                    ResizableText(
                        text = getSr(R.string.growit_home_setlocation),
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .onGloballyPositioned { coordinates ->
                                state.value =
                                    coordinates.localToWindow(Offset.Zero).x + coordinates.size.width / 2
                            },
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = "location"
                    )
                }
                // Inside the `Box`, the tips overlay the prompt row and read `state.value` during
                // composition, so a new measured position redraws them.
                SetLocationTips(modifier = Modifier.padding(horizontal = 16.dp), sate, state.value)
            }
        }
        // Taking all spare width, the spacer pushes the settings button to the end in every case.
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = onSettingsClick) {
            Icon(imageVector = Icons.Default.Settings, contentDescription = "setting")
        }
    }

    // Shows the location tips once, a second after the first frame
    LaunchedEffect(hasPermission) {
        // Waiting a frame lets layout run, so the prompt position is measured before the tips can
        // appear.
        awaitFrame()
        if (!hasPermission && !GrowItSp.hasShowLocationTips()) {
            // If `hasPermission` changes during this wait, the effect is cancelled and restarted,
            // so the tips stay hidden and the flag is not set.
            delay(1000)
            sate.visible = true
            // The flag is written only after the tips are made visible, so a cancelled run can
            // still show them later.
            GrowItSp.setHasShowLocationTips()
        }
    }
}
