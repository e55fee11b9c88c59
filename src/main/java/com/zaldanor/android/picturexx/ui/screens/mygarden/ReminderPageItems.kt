package com.zaldanor.android.picturexx.ui.screens.mygarden

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldanor.android.picturexx.ui.components.TodayEmptyItem

/** Row under today's header when nothing is left to water or fertilize today (as ReminderPage.kt's todayEmptyItem). */
@Composable
fun AllPlantDoneItem() {
    TodayEmptyItem(Modifier.padding(top = 12.dp))
}

/** Bottom spacing row of the reminder list (as ReminderPage.kt's bottomSpacerItem). */
@Composable
fun FooterItem() {
    Box(Modifier.height(30.dp))
}
