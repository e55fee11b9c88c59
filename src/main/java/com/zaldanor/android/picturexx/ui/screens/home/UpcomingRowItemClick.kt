/*
 * Opens the content detail screen for a clicked growing entry by passing its uid, the GROWING page
 * value and its plant to Screen.CmsDetail.navigate.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.entity.GrowingEntity
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.Screen

internal class UpcomingRowItemClick(private val navController: NavHostController) :
    Function1<GrowingEntity, Unit> {
    override fun invoke(it: GrowingEntity) {
        Screen.CmsDetail.navigate(navController, it.uid, GrowItPage.GROWING, it.plant)
    }
}
