/*
 * Draws the activity's continue button, with 10dp of top padding, as the content of an
 * AnimatedVisibility block, then moves a reveal counter that it shares with the other purchase
 * page items. Each item waits for its own counter value. This one acts only when the counter
 * equals infoTexts.size + 3, and it leaves infoTexts.size + 4 for the reminder bar item to pick
 * up.
 */
package com.zaldanor.android.guide.memo10001.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ContinueButtonItem(private val activity: Vip10001AActivity, private val alphaValueDelegate: MutableState<Int>) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        val `$this$AnimatedVisibility` = p1
        val `$composer` = p2
        // Trace start and end are emitted only while a system trace is recording, and each start
        // must stay paired with the traceEventEnd below.
        if (isTraceInProgress()) {
            traceEventStart(-908668799, p3, -1, "com.zaldanor.android.guide.memo10001.activity.Vip10001AActivity.PurchasePage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Vip10001AActivity.kt:198)")
        }
        activity.ContinueButton(
            Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
            `$composer`,
            70,
            0
        )
        // Once this item's animation has settled, reveal the next one.
        if (`$this$AnimatedVisibility`.transition.currentState == `$this$AnimatedVisibility`.transition.targetState &&
            alphaValueDelegate.value == activity.infoTexts.size + 3) {
            // With three info texts the check matches at 6 and sets 7. The equality guard makes
            // later recompositions at 7 do nothing, so this step fires once per value.
            alphaValueDelegate.value = alphaValueDelegate.value + 1
        }

        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    }
}
