/*
 * Progress callback that ignores every reported value and does nothing.
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

internal data object LottieAnimEmptyListener : (Float) -> Unit {
    override fun invoke(progress: Float) = Unit
}
