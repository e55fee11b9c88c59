/*
 * Goes back one screen by calling navigateUp on the supplied NavHostController each time it is
 * invoked.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import androidx.navigation.NavHostController

/** 返回上一页：调用 NavController.navigateUp */
class NavigateUpAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
