/*
 * Exposes the Lottie animation's progress as a lambda that reads the current value on each call.
 */
package com.zaldanor.android.guide.memo10001.activity

import com.airbnb.lottie.compose.LottieAnimationState

class ContinueButtonProgressProvider(private val progressState: LottieAnimationState) : () -> Float {
    override fun invoke(): Float {
        return progressState.progress
    }
}
