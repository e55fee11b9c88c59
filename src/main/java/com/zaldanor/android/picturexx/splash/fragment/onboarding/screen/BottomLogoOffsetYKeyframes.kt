/*
 * Configures a 4000 ms float keyframe animation that holds 0 for the first second, reaches -1 at
 * 2000 ms, then holds -1 until 3000 ms.
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

import androidx.compose.animation.core.KeyframesSpec

internal data object BottomLogoOffsetYKeyframes : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(keyframes: KeyframesSpec.KeyframesSpecConfig<Float>) {
        keyframes.durationMillis = 4000
        with(keyframes) {
            0f at 0
            0f at 1000
            -1f at 2000
            -1f at 3000
        }
    }
}
