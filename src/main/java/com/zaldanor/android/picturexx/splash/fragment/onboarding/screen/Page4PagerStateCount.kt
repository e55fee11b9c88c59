/*
 * Page count provider that always returns 5, usable as a lambda.
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

internal data object Page4PagerStateCount : () -> Int {
    override fun invoke(): Int = 5
}
