package com.zaldanor.android.picturexx.ui.screens.mygarden

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.TodayEmptyItem

// Header item of the "today" reminder section
private val todayTitleItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = R.string.growit_vipentrance_today_title.sr,
        modifier = Modifier.padding(top = 16.dp),
        style = MaterialTheme.typography.titleLarge
    )
}

// Placeholder item shown when there are no reminders for today
private val todayEmptyItem: @Composable LazyItemScope.() -> Unit = {
    TodayEmptyItem(Modifier.padding(top = 12.dp))
}

// Bottom spacing item of the reminder list
private val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.height(30.dp))
}
