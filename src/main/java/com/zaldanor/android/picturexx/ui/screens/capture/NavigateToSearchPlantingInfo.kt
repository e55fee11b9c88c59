/*
 * Builds a click handler that opens the search screen in its planting info mode; nothing happens
 * until the handler runs.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.Screen

fun NavigateToSearchPlantingInfo(
    navHostController: NavHostController,
): () -> Unit {
    return {
        Screen.Search.navigate(
            navHostController, GrowItPage.PLANTING_INFO
        )
    }
}
