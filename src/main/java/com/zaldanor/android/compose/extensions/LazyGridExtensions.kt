package com.zaldanor.android.compose.extensions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Lays [data] out as rows of [nColumns] equal cells inside a lazy list; a short last row is filled
 * with empty cells so its items keep the same width.
 */
fun <T> LazyListScope.gridItems(
    data: List<T>,
    nColumns: Int,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable BoxScope.(T) -> Unit,
) {
    val rows = if (data.isEmpty()) 0 else (data.size + nColumns - 1) / nColumns
    items(rows) { rowIndex ->
        Row(modifier = modifier, horizontalArrangement = horizontalArrangement) {
            for (columnIndex in 0 until nColumns) {
                val itemIndex = rowIndex * nColumns + columnIndex
                if (itemIndex < data.size) {
                    Box(modifier = Modifier.weight(1f)) { this.itemContent(data[itemIndex]) }
                } else {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
