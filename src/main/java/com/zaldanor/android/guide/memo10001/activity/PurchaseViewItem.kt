/*
 * Shows the activity's purchase view, padded 24dp from above, as the content of an
 * AnimatedVisibility. It is the earliest of the four items here in a chain driven by a shared
 * MutableState counter. The continue button, reminder bar and policy view items each wait for a
 * later value. This item only advances the counter from infoTexts.size + 2 to infoTexts.size + 3,
 * which lets the continue button item act next.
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

internal class PurchaseViewItem(private val activity: Vip10001AActivity, private val alphaValueDelegate: MutableState<Int>) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        val `$this$AnimatedVisibility` = p1
        val `$composer` = p2
        if (isTraceInProgress()) {
            traceEventStart(1720424802, p3, -1, "com.zaldanor.android.guide.memo10001.activity.Vip10001AActivity.PurchasePage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Vip10001AActivity.kt:181)")
        }
        activity.PurchaseView(
            Modifier.padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 0.dp),
            `$composer`,
            70,
            0
        )

        // Once this item's animation has settled, reveal the next one.
        if (`$this$AnimatedVisibility`.transition.currentState == `$this$AnimatedVisibility`.transition.targetState &&
            alphaValueDelegate.value ==  activity.infoTexts.size + 2) {
            // Because of the transition check, the counter moves only after this item's enter
            // animation finishes, so items appear one after another rather than together. With
            // four info texts, 6 becomes 7.
            alphaValueDelegate.value = alphaValueDelegate.value + 1
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    }
}
