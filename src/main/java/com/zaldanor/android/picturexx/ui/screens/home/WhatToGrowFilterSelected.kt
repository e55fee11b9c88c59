/*
 * Switches the what-to-grow filter to the chosen value. It also passes the care guide location
 * from LocationManager and the current whatToGrowInMonth value, both read at the moment of
 * selection.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import com.zaldanor.android.picturexx.manager.LocationManager
import com.zaldanor.android.picturexx.viewmodel.HomeViewModel
import com.evberia.generatedAPI.kotlinAPI.enums.PlantInSeasonFilter

internal class WhatToGrowFilterSelected(private val homeViewModel: HomeViewModel) :
    Function1<PlantInSeasonFilter, Unit> {
    override fun invoke(it: PlantInSeasonFilter) {
        homeViewModel.switchWhatToGrowInFilter(
            it,
            LocationManager.careGuideLocation,
            homeViewModel.whatToGrowInMonth.value
        )
    }
}
