package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

import androidx.compose.runtime.MutableState

internal class Page3ScrollTrigger(
    private val visibleValue: MutableState<Int>,
    private val logFlag: MutableState<Boolean>
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        // Reveal one more item once the animation is past 70%
        if (progress > 0.7) {
            // Runs on every callback above 0.7, so repeated calls keep incrementing the count.
            visibleValue.value++
            logFlag.value = true
        }
    }
}
