/*
 * Forwards a month chosen for the checklist section to setChecklistMonth on the home view model,
 * unchanged.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import com.zaldanor.android.picturexx.viewmodel.HomeViewModel
import com.evberia.generatedAPI.kotlinAPI.enums.Month

internal class ChecklistMonthSelected(private val homeViewModel: HomeViewModel) :
    Function1<Month, Unit> {
    override fun invoke(it: Month) {
        homeViewModel.setChecklistMonth(it)
    }
}
