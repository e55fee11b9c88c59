/*
 * Shows the activity's description view inside an animated-visibility scope. Its finish callback
 * is a PurchaseAlphaOnFinish, which steps the purchase alpha counter once the list has fully
 * appeared.
 */
package com.zaldanor.android.guide.memo10001.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
fun AnimatedVisibilityScope.PurchaseDescriptionContent(
    activity: Vip10001AActivity,
    alphaValueState: MutableState<Int>
) {
    activity.DescriptionView(modifier = Modifier, onAnimatedFinish = PurchaseAlphaOnFinish(activity, alphaValueState))
}
