/*
 * A no-argument callback that navigates to the diagnose capture loading route under the
 * NavigateOptions rules.
 */
package com.zaldanor.android.picturexx.ui

import androidx.navigation.NavHostController

internal class NavigateToCaptureLoading(private val navController: NavHostController) : () -> Unit {

    override fun invoke() {

        navController.navigate(Screen.DiagnoseCaptureLoading.route, NavigateOptions(navController))
    }
}
