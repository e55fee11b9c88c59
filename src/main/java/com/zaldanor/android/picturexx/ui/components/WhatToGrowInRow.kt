/*
 * Composable UI for a plant-filter section, with a scrollable tab row of four season filters and a
 * row of equally sized item cards. The tab row keeps its own selected filter in saveable state,
 * seeded from the caller's value. Tapping a tab updates that state before it notifies the caller.
 * The item row turns each entity into a WhatToGrowInItem and passes the like flag back together
 * with its item.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.WhatToGrowInEntity
import com.evberia.generatedAPI.kotlinAPI.enums.PlantInSeasonFilter

/**
 * Renders the tab row at full-screen width and 200dp height, with ALL selected and a click handler
 * that does nothing.
 */
@Composable
@ComponentPreview.Component(
    widthDp = FullScreenDevice.width,
    heightDp = 200
)
private fun WhatToGrowInTabRowPreview() {
    WhatToGrowInTabRow(
        modifier = Modifier,
        selectedItem = PlantInSeasonFilter.ALL,
        onTabSelected = { },
    )
}

@Composable
fun WhatToGrowInTabRow(
    modifier: Modifier,
    selectedItem: PlantInSeasonFilter,
    onTabSelected: (PlantInSeasonFilter) -> Unit,
) {
    // Reset to the given filter whenever the caller passes a new one
    var rSelectedIndex by rememberSaveable(selectedItem) {
        // Keying by selectedItem drops the saved selection whenever the caller passes a different
        // filter, and the state survives recreation as long as the key stays the same.
        mutableStateOf(selectedItem)
    }
    // Insertion order defines the tab order
    val tabData = remember {
        // Built once, with no keys, so the tab order and labels stay fixed across recompositions.
        linkedMapOf(
            PlantInSeasonFilter.ALL to R.string.growit_home_whattogrow_taga,
            PlantInSeasonFilter.INDOOR to R.string.growit_home_whattogrow_tagb,
            PlantInSeasonFilter.OUTDOOR to R.string.growit_home_whattogrow_tagc,
            PlantInSeasonFilter.EASY_TO_GROW to R.string.growit_home_whattogrow_tagd,
        )
    }
    // The tab index is the filter's position in the map, so OUTDOOR gives 2. A filter that is not
    // in the map gives -1.
    ScrollableTabRow(
        selectedTabIndex = tabData.keys.indexOf(rSelectedIndex),
        modifier = modifier,
        edgePadding = 16.dp,
    ) {
        tabData.forEach { (key, stringId) ->
            val selected = key == rSelectedIndex
            Tab(
                selected = selected,
                onClick = {
                    rSelectedIndex = key
                    onTabSelected(key)
                },
                text = {
                    Text(
                        text = stringResource(id = stringId),
                        fontSize = 12.sp,
                    )
                }
            )
        }
    }
}

@Composable
fun WhatToGrowInRow(
    modifier: Modifier,
    itemList: List<WhatToGrowInEntity>,
    onLikeClick: (WhatToGrowInEntity, Boolean) -> Unit,
    onClick: (WhatToGrowInEntity) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f splits the remaining width equally after the 12dp gaps. The aspect ratio sets
        // height to width divided by 0.65674603, so a 100dp-wide card is about 152dp tall.
        itemList.forEach { item ->
            WhatToGrowInItem(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(0.65674603f),
                growInItem = item,
                onLikeClick = { onLikeClick(item, it) },
                onClick = onClick
            )
        }
    }
}
