/*
 * Flow collector that passes each emitted float progress value, in order, straight to the supplied
 * callback.
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

import kotlinx.coroutines.flow.FlowCollector

internal class LottieProgressCollector<T>(
    private val onAnimationProcessUpdate: (Float) -> Unit
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        onAnimationProcessUpdate(value)
    }
}
