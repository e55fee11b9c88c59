/*
 * Wraps TodayCare as a lazy-list item. It passes on the garden view model, the page-change
 * callback and the loading-dialog visibility state exactly as the constructor received them, in
 * that order.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel

class TodayCareItem(private val myGardenViewModel: MyGardenViewModel,
                    private val onPageChange:(GrowItPage) -> Unit,
                    private val visibleLoadingDialog: VisibleSate,
                    ) {
    @Composable
    operator fun LazyItemScope.invoke() {
        TodayCare(
            myGardenViewModel,
            onPageChange,
            visibleLoadingDialog
        )
    }
}
