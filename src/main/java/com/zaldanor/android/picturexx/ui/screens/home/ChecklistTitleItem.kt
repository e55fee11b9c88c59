/*
 * Builds the checklist heading as a lazy-list item by passing TitleWithMonthSelect the title
 * string, the month held in checklistMonth and a ChecklistMonthSelected callback. A selection
 * flows through that callback into setChecklistMonth, and ChecklistItemClick later reads the same
 * checklistMonth value for its log parameter.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.rs
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.TitleWithMonthSelect
import com.zaldanor.android.picturexx.viewmodel.HomeViewModel

class ChecklistTitleItem(private val homeViewModel: HomeViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
        TitleWithMonthSelect(
            modifier = Modifier
                .padding(start = 16.dp, top = 40.dp),
            title = R.string.growit_home_checklist_title.rs,
            month = homeViewModel.checklistMonth.value,
            onMonthSelected = ChecklistMonthSelected(homeViewModel)
        )
    }
}
