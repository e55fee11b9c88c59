/*
 * Shows the activity's reminder bar, padded 6dp from above, as animated content in the purchase
 * page's staged reveal. The bar is given the activity's trial selection flag. Like the other items
 * sharing the counter, it waits for its own value, infoTexts.size + 4, which the continue button
 * item sets. It then raises the counter by one so the policy view item can follow.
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

internal class ReminderBarItem(private val activity: Vip10001AActivity, private val alphaValueDelegate: MutableState<Int>) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        val `$this$AnimatedVisibility` = p1
        val `$composer` = p2
        if (isTraceInProgress()) {
            traceEventStart(757204896, p3, -1, "com.zaldanor.android.guide.memo10001.activity.Vip10001AActivity.PurchasePage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Vip10001AActivity.kt:216)")
        }
        activity.ReminderBar(
            Modifier.padding(start = 0.dp, top = 6.dp, end = 0.dp, bottom = 0.dp),
            activity.isTrialSkuSelected,
            `$composer`,
            518,
            0
        )

        // Once this item's animation has settled, reveal the next one.
        if (`$this$AnimatedVisibility`.transition.currentState == `$this$AnimatedVisibility`.transition.targetState &&
            alphaValueDelegate.value == activity.infoTexts.size + 4) {
            // With three info texts the counter must read 7, and it becomes 8. A value that is
            // lower or higher leaves the counter untouched.
            alphaValueDelegate.value = alphaValueDelegate.value + 1
        }

        if (isTraceInProgress()) {
            traceEventEnd()
        }
        Unit
    }
}
