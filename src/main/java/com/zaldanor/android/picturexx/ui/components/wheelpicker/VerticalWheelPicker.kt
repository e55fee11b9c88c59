/*
 * Builds a vertical wheel selector from a LazyColumn with snap flinging. VerticalWheelPicker pads
 * the list so the first visible item sits in the middle row, and it reports that item's index once
 * scrolling settles. SimpleVerticalWheelPicker wraps it for string lists and can repeat them
 * across a long index range. It keeps the absolute centered index in state, styles the row at that
 * index, and scrolls back to it whenever that index changes. Two previews render each picker.
 */
package com.zaldanor.android.picturexx.ui.components.wheelpicker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

@Composable
fun VerticalWheelPicker(
    modifier: Modifier = Modifier,
    count: Int,
    state: LazyListState = rememberLazyListState(),
    itemHeight: Dp,
    visibleItemCount: Int,
    onScrollFinish: (snappedIndex: Int) -> Unit,
    content: @Composable BoxScope.(index: Int) -> Unit,
) {
    // The effect is keyed only on state, so it reads the callback through this holder to get the
    // newest lambda without restarting collection.
    val currentOnScrollFinish = rememberUpdatedState(onScrollFinish)
    LaunchedEffect(state) {
        // The flow emits the scroll flag on each change, and the filter keeps only stops. drop(1)
        // discards the false value emitted at launch while idle. debounce(50) reports a stop only
        // if no new emission follows within 50 ms.
        snapshotFlow { state.isScrollInProgress }
            .filter {
                // only react once scrolling has stopped
                !state.isScrollInProgress
            }
            .drop(1) // dismiss initialized state
            .debounce(50)
            .collect {
                // Because the top padding is half the rows, the first visible item is the one in
                // the middle row.
                currentOnScrollFinish.value(state.firstVisibleItemIndex)
            }
    }

    // For example, 48 dp rows with 5 visible give a 240 dp box and 96 dp of padding at top and
    // bottom, so item 0 can rest in the middle row.
    LazyColumn(
        modifier = modifier.height(itemHeight * visibleItemCount),
        state = state,
        contentPadding = PaddingValues(vertical = itemHeight * (visibleItemCount / 2)),
        flingBehavior = rememberSnapFlingBehavior(state),
    ) {
        // Each item's key is its index, which is unique within the list.
        items(count, key = { it }) { index ->
            Box(
                modifier = Modifier
                    .height(itemHeight)
                    .fillMaxWidth(),
            ) {
                content(index)
            }
        }
    }
}

@Composable
fun SimpleVerticalWheelPicker(
    modifier: Modifier = Modifier,
    data: List<String>,
    selectedIndex: Int,
    itemHeight: Dp = 48.dp,
    visibleItemCount: Int = 5,
    infinite: Boolean = true,
    circle: Boolean = true,
    selectedTextStyle: TextStyle = MaterialTheme.typography.titleMedium,
    unSelectedTextStyle: TextStyle = MaterialTheme.typography.labelLarge.copy(brush = null, alpha = 0.7f),
    onSelected: (selectedIndex: Int, item: String) -> Unit,
) {
    val count = remember(data.size) {
        // In infinite mode the list is only very long, not endless: indices run to Int.MAX_VALUE /
        // 2 and the items repeat through modulo data.size. The start is moved to the middle of that
        // range so there is room to scroll both ways.
        if (infinite) Int.MAX_VALUE / 2 else data.size
    }
    // An out-of-range selection is clamped to the last item. In infinite mode an offset is added
    // that is a multiple of data.size: count is 1073741823, half of it is 536870911, and with 10
    // items 536870911 % 10 = 1, giving 536870910. Taking the index modulo 10 then returns the
    // original selection.
    var selectedIndexRemember by remember(data.size) {
        mutableIntStateOf(
            (if (selectedIndex >= data.size) data.size - 1 else selectedIndex) +
                if (infinite) count / 2 - (count / 2) % data.size else 0
        )
    }
    val itemAlpha = remember { 40.0f / (visibleItemCount / 2) }
    // The initial index is read only when this state is first created.
    val state = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndexRemember)

    // The absolute index is stored in state, while the caller receives the index reduced modulo
    // data.size together with its item.
    VerticalWheelPicker(
        modifier = modifier,
        count = count,
        state = state,
        itemHeight = itemHeight,
        visibleItemCount = visibleItemCount,
        onScrollFinish = {
            selectedIndexRemember = it
            onSelected(it % data.size, data[it % data.size])
        },
        content = {
            val item = data[it % data.size]
            val textStyle = if (selectedIndexRemember == it) {
                // Absolute indices are compared, so only the centered copy gets this style and
                // other repeats of the same item do not.
                selectedTextStyle
            } else unSelectedTextStyle

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp)
                    .graphicsLayer {
                        if (circle) {
                            // When circle is set, each row gets the same fixed 25 degree tilt
                            // around the horizontal axis.
                            rotationX = 25f
                        }
                    },
                text = item,
                textAlign = TextAlign.Center,
                style = textStyle,
            )
        }
    )

    // This reruns each time the stored index changes and animates the list to that item.
    LaunchedEffect(selectedIndexRemember) {
        state.animateScrollToItem(selectedIndexRemember)
    }
}

@PreviewLightDark
@Composable
private fun VerticalWheelPickerPreview() {
    // This preview shows twelve numbered rows, five visible at once.
    VerticalWheelPicker(
        count = 12,
        state = rememberLazyListState(),
        itemHeight = 50.dp,
        visibleItemCount = 5,
        onScrollFinish = { },
        content = { Text(text = it.toString()) }
    )
}

@PreviewLightDark
@Composable
private fun SimpleVerticalWheelPickerPreview() {
    // This preview uses ten labels with the default infinite and circle settings.
    SimpleVerticalWheelPicker(
        data = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct"),
        selectedIndex = 0,
        visibleItemCount = 5,
        onSelected = { _, _ -> },
    )
}
