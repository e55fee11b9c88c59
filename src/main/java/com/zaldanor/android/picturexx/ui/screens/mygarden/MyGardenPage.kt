/*
 * Shows a three-tab garden screen where the tab bar and the horizontal pager share one PagerState,
 * so tapping a tab animates the pager and swiping moves the tab highlight. Pages 0, 1 and 2 show
 * planning, growing and reminder data from the view model. A smart reminder dialog sits beside the
 * surface, opens once after the reminder page first becomes current, and saves its checkbox
 * choice.
 */
package com.zaldanor.android.picturexx.ui.screens.mygarden

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.zaldanor.android.picturexx.ui.components.MyGardenTabBar
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.dialog.SmartReminderDialog
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyGardenPage(navController: NavController, myGardenViewModel: MyGardenViewModel, state: PagerState) {
    val coroutineScope = rememberCoroutineScope()

    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            MyGardenTabBar(
                Modifier.fillMaxWidth(), state.currentPage
            ) {
                // animateScrollToPage is a suspend function, so the click starts it in the
                // composition's scope, which cancels it when this composable leaves composition.
                coroutineScope.launch {
                    state.animateScrollToPage(it)
                }
            }
            HorizontalPager(
                state = state,
                modifier = Modifier
                    .weight(1f),
            ) { page ->
                when (page) {
                    // Any page index outside 0..2 matches no branch and renders nothing.
                    0 -> PlanningPage(navController, myGardenViewModel.planningData, myGardenViewModel)
                    1 -> GrowingPage(navController, myGardenViewModel.growingData, myGardenViewModel)
                    2 -> ReminderPage(navController, myGardenViewModel.reminderPageEntity, myGardenViewModel)
                }
            }
        }
    }
    // The dialog starts hidden; only the effect below sets it visible.
    val smartReminderVisibleSate = rememberVisibleSate(false)
    SmartReminderDialog(visibleSate = smartReminderVisibleSate) { isChecked ->
        GrowItSp.setSmartReminderOpen(isChecked)
    }

    // Show the smart reminder dialog once, the first time the reminder tab is opened
    LaunchedEffect(state.currentPage) {
        if (state.currentPage == 2 && !GrowItSp.hasShowSmartReminderDialog()) {
            // If the user leaves page 2 within these 200 ms, the effect is cancelled before the
            // flag is saved, so the dialog waits for the next visit.
            delay(200)
            GrowItSp.setHasShowSmartReminderDialog()
            smartReminderVisibleSate.visible = true
        }
    }
}
