/*
 * Positions a tab indicator under the current tab and animates its width and left edge whenever
 * the selected tab changes. A FULL indicator spans the tab, while any other type is one third of
 * the tab width and centered in it.
 */
package com.zaldanor.android.picturexx.extensions

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo

fun Modifier.tabIndicatorOffset(
    currentTabPosition: TabPosition,
    indicatorType: TabIndicatorType
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "tabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // Width and offset animate separately with the same 250 ms spec, so the indicator slides and
    // resizes in step.
    val indicatorWidth by animateDpAsState(
        targetValue = currentTabPosition.width,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        )
    )
    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.left,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        )
    )

    // 非FULL类型时指示器宽度为Tab宽度的三分之一
    val indicatorTypeMultiplier =
        if (indicatorType == TabIndicatorType.FULL) 1.0f else 1.0f / 3.0f

    // The modifier fills the row and pins content to the bottom-left, so the offset is measured
    // from the row's left edge. For example, a tab at left 100dp and width 90dp (not FULL) gives
    // width 30dp and offset 100 + 90·(1/3) = 130dp, which centers the indicator at 145dp.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset + indicatorWidth * ((1.0f - indicatorTypeMultiplier) / 2.0f))
        .width(indicatorWidth * indicatorTypeMultiplier)
}
