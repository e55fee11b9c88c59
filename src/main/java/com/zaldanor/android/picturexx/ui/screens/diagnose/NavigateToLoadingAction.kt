/*
 * Wraps a navigation callback so it can be passed around as a plain no-argument function.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

/** 跳转 Loading 页面 */
class NavigateToLoadingAction(
    private val onNavigateToLoading: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToLoading()
    }
}
