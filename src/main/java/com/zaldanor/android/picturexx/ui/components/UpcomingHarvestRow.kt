/*
 * Computes one card width from the display's pixel width, converted to dp with the current
 * density, then shows the growing entities in a one-row, horizontally scrolling lazy grid. Each
 * entity is drawn by UpcomingHarvestItem at that width, and its clicks are passed on to the
 * caller's callback.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.utils.windowSizeClassMapper
import com.zaldanor.android.picturexx.entity.GrowingEntity

/**
 * Upcoming harvest row: lays out growing entities in a single-row horizontal grid,
 * with each item's width derived from the screen width and the window size class.
 */
@Composable
fun UpcomingHarvestRow(
    modifier: Modifier,
    growingEntityList: List<GrowingEntity>,
    onItemClick: (GrowingEntity) -> Unit
) {
    val context = LocalContext.current
    // This is the whole display width in pixels, not the width this composable is given.
    val screenWidth = context.resources.displayMetrics.widthPixels

    val density = LocalDensity.current
    // The width math relies on this matching the grid's 16.dp contentPadding below, so change both
    // together.
    val horizontalPadding = 16.dp
    val gapWidth = 12.dp

    val windowSizeClass = windowSizeClassMapper(2)

    val itemWidth: Dp = with(density) {
        when (growingEntityList.size) {
            1 -> {
                // A single item fills the space between both paddings, so nothing scrolls.
                screenWidth.toDp() - horizontalPadding * 2
            }

            // Example: 1080 px at density 3 gives 360dp, so (360 - 32 - 12) / 2 = 158dp per item.
            2 -> {
                (screenWidth.toDp() - horizontalPadding * 2 - gapWidth * 1) / 2
            }

            // Only the leading padding is subtracted; the extra quarter item peeks in at the end
            else -> {
                (screenWidth.toDp() - horizontalPadding - gapWidth * (windowSizeClass - 1)) / (windowSizeClass + 0.25f)
            }
        }

    }
    // An empty list falls into the else branch, and the grid then draws nothing.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(1),
        modifier = modifier.height(212.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(gapWidth)
    ) {
        items(growingEntityList) { growingEntity ->
            UpcomingHarvestItem(
                growingEntity = growingEntity,
                modifier = Modifier.width(itemWidth),
                onItemClick = {
                    onItemClick.invoke(it)
                })
        }
    }
}
