/*
 * Builds the upcoming harvest heading as a full-width lazy-list item from a title string and a
 * count badge.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.components.TitleWithMore
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel

class UpcomingTitleItem(private val myGardenViewModel: MyGardenViewModel) {

    @Composable
    operator fun LazyItemScope.invoke() {
        /** upcoming harvest **/
        TitleWithMore(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 40.dp, bottom = 16.dp),
            title = R.string.growit_home_upcoming_title.sr,
            badge = "(" + myGardenViewModel.upcomingGrowingData.size + ")",
        )
    }
}
