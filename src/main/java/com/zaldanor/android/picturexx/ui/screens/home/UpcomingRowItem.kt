/*
 * Shows the upcoming harvest row as a full-width lazy-list item, fed by upcomingGrowingData from
 * the garden view model. Clicks on an entry go to UpcomingRowItemClick, which navigates with the
 * same controller. UpcomingTitleItem counts the same list for its badge.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.zaldanor.android.picturexx.ui.components.UpcomingHarvestRow
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel

class UpcomingRowItem(private val myGardenViewModel: MyGardenViewModel,
                      private val navController: NavHostController) {
    @Composable
    operator fun LazyItemScope.invoke() {
        /** upcoming harvest **/
        UpcomingHarvestRow(
            modifier = Modifier.fillMaxWidth(),
            growingEntityList = myGardenViewModel.upcomingGrowingData,
            onItemClick = UpcomingRowItemClick(navController)
        )
    }

}
