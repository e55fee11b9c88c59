/*
 * Click handler that hides the menu through visibleSate and then has Screen.Search navigate,
 * passing the NavController and GrowItPage.HOME.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.navigation.NavController
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate

internal class AddPlantMenuSearchClick(
    private val visibleSate: VisibleSate,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        visibleSate.visible = false
        Screen.Search.navigate(navController, GrowItPage.HOME)
    }
}
