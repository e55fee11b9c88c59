package com.zaldanor.android.picturexx.ui.screens.mygarden

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldanor.android.picturexx.ui.components.TodayEmptyItem

/** Row shown under today's header when no watering or fertilizing is left for today. */
@Composable
fun AllPlantDoneItem() {
    TodayEmptyItem(Modifier)
}

/** Last row of the reminder list: room below the final card. */
@Composable
fun FooterItem() {
    Spacer(modifier = Modifier.height(24.dp))
}
