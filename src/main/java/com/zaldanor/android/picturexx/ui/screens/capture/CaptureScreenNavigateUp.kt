/*
 * Wraps a navigation controller as a callback that moves up one level when called.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.navigation.NavHostController

class CaptureScreenNavigateUp(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
