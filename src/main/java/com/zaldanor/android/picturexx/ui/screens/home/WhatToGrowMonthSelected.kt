/*
 * Forwards a month chosen for the what-to-grow section to setWhatToGrowInMonth on the home view
 * model, unchanged.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import com.zaldanor.android.picturexx.viewmodel.HomeViewModel
import com.evberia.generatedAPI.kotlinAPI.enums.Month

internal class WhatToGrowMonthSelected(private val homeViewModel: HomeViewModel) :
    Function1<Month, Unit> {
    override fun invoke(it: Month) {
        homeViewModel.setWhatToGrowInMonth(
            it
        )
    }
}
