/*
 * Wraps a Lottie animation state as a function that re-reads its current progress on every call.
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

import com.airbnb.lottie.compose.LottieAnimationState

internal class LottieProgressProvider(
    private val progressDelegate: LottieAnimationState
) : () -> Float {
    override fun invoke(): Float = progressDelegate.progress
}
