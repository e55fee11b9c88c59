/*
 * Puts the home screen's checklist into a lazy-list item by passing the view model's
 * displayCheckList to ChecklistForLayout. Item clicks go to a ChecklistItemClick built from the
 * same navigation controller, activity and view model.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.ui.components.ChecklistForLayout
import com.zaldanor.android.picturexx.viewmodel.HomeViewModel
import com.zaldanor.android.ui.base.BaseActivity

class ChecklistItem(
    private val homeViewModel: HomeViewModel,
    private val navController: NavHostController,
    private val context: BaseActivity,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ChecklistForLayout(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            data = homeViewModel.displayCheckList,
            onItemClick = ChecklistItemClick(
                navController,
                context,
                homeViewModel
            )
        )
    }


}
