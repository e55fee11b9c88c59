/*
 * Runs when the description list finishes animating. It ignores the scope and adds infoTexts.size
 * + 1 to the alpha counter, for example 4 for three texts.
 */
package com.zaldanor.android.guide.memo10001.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.MutableState

class PurchaseAlphaOnFinish(
    private val activity: Vip10001AActivity,
    private val alphaValueState: MutableState<Int>
) : (AnimatedVisibilityScope) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope) {
        alphaValueState.value += activity.infoTexts.size + 1
    }
}
