/*
 * Fills the free height of a column and then shows the activity's policy view below it, as the
 * animated content of one item in a staged reveal. It shares a counter with the other purchase
 * page items. It acts only when the counter reads infoTexts.size + 5, the value the reminder bar
 * item leaves, and raises it to infoTexts.size + 6.
 */
package com.zaldanor.android.guide.memo10001.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal class PolicyViewItem(private val column: ColumnScope, private val activity: Vip10001AActivity, private val scrollState: ScrollState, private val alphaValueDelegate: MutableState<Int>) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        val `$this$AnimatedVisibility` = p1
        val `$composer` = p2
        if (isTraceInProgress()) {
            traceEventStart(-1871888705, p3, -1, "com.zaldanor.android.guide.memo10001.activity.Vip10001AActivity.PurchasePage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Vip10001AActivity.kt:234)")
        }
        // Weight comes from the ColumnScope captured at construction, because Modifier.weight
        // exists only inside that scope. A weight of 1 makes this spacer absorb the leftover
        // height and pushes the policy view to the bottom.
        Spacer(
            with(column) { return@with Modifier.weight(1f) },
            `$composer`,
            0
        )
        // The scroll state passed into this item is handed straight to the policy view.
        activity.PolicyView(scrollState, null, `$composer`, 512, 2)

        // Once this item's animation has settled, reveal the next one.
        if (`$this$AnimatedVisibility`.transition.currentState == `$this$AnimatedVisibility`.transition.targetState &&
            alphaValueDelegate.value == activity.infoTexts.size + 5) {
            // For two info texts the counter goes from 7 to 8, once this item's transition has
            // settled.
            alphaValueDelegate.value = alphaValueDelegate.value + 1
        }

        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    }
}
