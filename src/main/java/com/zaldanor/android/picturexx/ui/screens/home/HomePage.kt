/*
 * Builds the home screen as one lazy column of cards and a plant grid. HomePage collects the
 * hosting activity, scroll state, VIP info, grid column count and a shared loading flag, then
 * passes them to homePageContent, which adds the rows in a fixed order. Today-care check toggles
 * show LoadingDialog until the view model's onDone callback hides it. whatToGrowIn adds the filter
 * header, the plant grid, a spinner while the current filter's request is pending, and a trailing
 * effect that asks for the next page. TopBar requests coarse location permission and starts a
 * location lookup once it is granted.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import android.Manifest
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.compose.extensions.gridItems
import com.zaldanor.android.compose.utils.windowSizeClassMapper
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.manager.LocationManager
import com.zaldanor.android.picturexx.manager.WeatherManager
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.HomeSearchBar
import com.zaldanor.android.picturexx.ui.components.HomeTodayCare
import com.zaldanor.android.picturexx.ui.components.HomeTopBar
import com.zaldanor.android.picturexx.ui.components.WhatToGrowInItem
import com.zaldanor.android.picturexx.ui.components.WhatToGrowInTabRow
import com.zaldanor.android.picturexx.ui.components.TitleWithMonthSelect
import androidx.compose.material3.CircularProgressIndicator
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.compose.extensions.rs
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.dialog.LoadingDialog
import com.zaldanor.android.picturexx.ui.screens.settings.CustomSettingsFragment
import com.zaldanor.android.picturexx.viewmodel.HomeViewModel
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import com.zaldanor.android.ui.base.BaseActivity
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.vip.VipInfo
import com.zaldanor.utils.stability.LogUtils
import java.util.Date

@Composable
fun HomePage(
    controller: NavHostController = rememberNavController(),
    homeViewModel: HomeViewModel,
    myGardenViewModel: MyGardenViewModel,
    onPageChange: (GrowItPage) -> Unit,
) {
    // The cast requires a BaseActivity host; under any other context it throws ClassCastException.
    val activity = LocalContext.current as BaseActivity
    val state = rememberLazyListState()

    // Null until AppViewModel posts a value, so the VIP-only card stays hidden until then.
    val vipSate by AppViewModel.instance.vipInfo.observeAsState()
    // The result is used only as nColumns for the plant grid.
    val rowCount = windowSizeClassMapper(2)
    // One flag is shared by TodayCare, which sets it, and LoadingDialog, which reads it, so both
    // must get this same instance.
    val loadingSate = rememberVisibleSate(false)

    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        LazyColumn(
            modifier = Modifier,
            state = state,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            homePageContent(
                vipSate,
                myGardenViewModel,
                homeViewModel,
                rowCount,
                controller,
                activity,
                onPageChange,
                loadingSate
            )
        }
    }

    // Placed outside the Surface so the dialog is driven by the flag regardless of scroll
    // position.
    LoadingDialog(loadingSate)
}


/**
 * Item order here is the on-screen order; an item that is skipped leaves no gap.
 */
private fun LazyListScope.homePageContent(
    vipSate: VipInfo?,
    myGardenViewModel: MyGardenViewModel,
    homeViewModel: HomeViewModel,
    rowCount: Int,
    controller: NavHostController,
    activity: BaseActivity,
    onPageChange: (GrowItPage) -> Unit,
    loadingSate: VisibleSate
) {
    item {
        LastSessionBanner(controller)
    }

    item {
        TopBar(activity = activity)
    }
    item {
        SearchBar(controller)
    }

    // A null vipSate and a non-VIP user both fail this check, so the care card is omitted.
    if (vipSate?.isVip() == true) {
        item {
            TodayCare(myGardenViewModel, onPageChange, loadingSate)
        }
    }

    item {
        // The returned object's invoke runs inside this item's composable scope, as do the other
        // with blocks below.
        with(ChecklistTitleItem(homeViewModel)) { invoke() }
    }
    item {
        with(ChecklistItem(homeViewModel, controller, activity)) { invoke() }
    }
    // The upcoming harvest rows show only when some growing plant has days left to harvest.
    if (myGardenViewModel.upcomingGrowingData.isNotEmpty()) {
        item {
            with(UpcomingTitleItem(myGardenViewModel)) { invoke() }
        }
        item {
            with(UpcomingRowItem(myGardenViewModel, controller)) { invoke() }
        }
    }

    item {
        BackedBy()
    }


    whatToGrowIn(
        homeViewModel,
        rowCount,
        navController = controller
    )

    item {
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Every filter type must have an entry in whatToGrowInIsRequestState; a missing one makes the !!
 * lookups throw.
 */
private fun LazyListScope.whatToGrowIn(
    homeViewModel: HomeViewModel,
    rowCount: Int,
    navController: NavHostController
) {
    // request state 1 or 0 for the current filter shows the loading placeholder
    val isNeedLoadMore =
        homeViewModel.whatToGrowInIsRequestState[homeViewModel.whatToGrowInFilterType.value]!!.intValue == 1 ||
                homeViewModel.whatToGrowInIsRequestState[homeViewModel.whatToGrowInFilterType.value]!!.intValue == 0

    // Filter tabs and the month picker drive the view model's filter and month.
    item {
        TitleWithMonthSelect(
            modifier = Modifier.padding(start = 16.dp, top = 40.dp),
            title = R.string.growit_home_whattogrow_title.rs,
            month = homeViewModel.whatToGrowInMonth.value,
            onMonthSelected = WhatToGrowMonthSelected(homeViewModel)
        )
        // Sharing one item with the month title keeps the header and tabs scrolling as a single
        // block.
        WhatToGrowInTabRow(
            modifier = Modifier.padding(top = 12.dp),
            selectedItem = homeViewModel.whatToGrowInFilterType.value,
            onTabSelected = WhatToGrowFilterSelected(homeViewModel)
        )
    }
    // A like adds the plant to the wishlist, an unlike removes it; a tap opens its CMS detail.
    gridItems(
        data = homeViewModel.currentWhatToGrowInList,
        nColumns = rowCount,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 8.dp
            )
            .padding(top = 12.dp)
    ) { whatToGrowInEntity ->
        WhatToGrowInItem(
            modifier = Modifier.padding(
                4.dp
            ), growInItem = whatToGrowInEntity, onLikeClick = { like ->
                if (like) homeViewModel.addWishList(whatToGrowInEntity.uid, whatToGrowInEntity.name ?: "", whatToGrowInEntity.image ?: "")
                else homeViewModel.removeWishList(whatToGrowInEntity.uid)
            }, onClick = {
                Screen.CmsDetail.navigate(navController, it.uid, GrowItPage.HOME, null)
            })
    }
    // The loading placeholder is appended after the grid while the current filter's request state
    // is 0 or 1, so it shows below any items already loaded.
    if (isNeedLoadMore) {
        // Logs at error level each time this content is built while the current request is
        // pending.
        LogUtils.e("home loading")
        item {
            CircularProgressIndicator(modifier = Modifier.padding(top = 30.dp).size(40.dp))
        }
    }
    // Placed as the last item: reaching the end of the list asks for the next page while more remain.
    item {
        // Keying on the list size restarts the effect only when entries are added or removed. If
        // the list grows from 20 to 40 entries, it runs again and may fetch once more; a fetch
        // that adds nothing does not retrigger it. It also runs the first time the item enters
        // composition.
        LaunchedEffect(homeViewModel.currentWhatToGrowInList.size) {
            // The filter is read when the effect runs, so the fetch targets the filter selected at
            // that moment.
            val type = homeViewModel.whatToGrowInFilterType.value
            if (homeViewModel.whatToGrowInIsRequestState[type]!!.intValue == HomeViewModel.WHAT_TO_GROW_HAS_MORE) {
                homeViewModel.fetchGetPlantsInSeasonMessage(LocationManager.careGuideLocation, homeViewModel.whatToGrowInMonth.value, type)
            }
        }
    }
}

/**
 * Each check toggle shows the loading flag. Checking records the reminder as done with the current
 * time, and unchecking rolls it back. Both paths hide the flag only in onDone, so the dialog stays
 * up until the view model calls back.
 */
@Composable
fun TodayCare(
    model: MyGardenViewModel,
    onPageChange: (GrowItPage) -> Unit,
    sate: VisibleSate
) {
    // Null until WeatherManager posts weather, and HomeTodayCare receives it as null until then.
    val weather by WeatherManager.weatherLiveData.observeAsState()
    HomeTodayCare(
        modifier = Modifier
            .padding(start = 16.dp, top = 40.dp, end = 16.dp)
            .fillMaxWidth(),
        model.todayCareList,
        weather,
        onViewAllClick = { onPageChange.invoke(GrowItPage.REMINDER) },
        onCheckChanged = { isDone, reminderEntity ->
            sate.visible = true
            if (isDone) {
                // Date() stamps the completion with the moment of the tap.
                model.operatorCareReminder(
                    reminderEntity.id,
                    reminderEntity.careReminderType,
                    Date(),
                    onDone = {
                        sate.visible = false
                    })
            } else {
                // Passes only the id and care type, with no timestamp.
                model.rollbackOperatorCareReminder(
                    reminderEntity.id,
                    reminderEntity.careReminderType, onDone = {
                        sate.visible = false
                    })
            }

        }, onItemClick = {
            onPageChange.invoke(GrowItPage.REMINDER)
        })
}

@Composable
fun SearchBar(
    controller: NavHostController
) {
    // The third positional argument navigates to Search and tags HOME as the origin page.
    HomeSearchBar(modifier = Modifier.padding(start = 16.dp, top = 15.dp, end = 16.dp),
        navController = controller,
        { Screen.Search.navigate(controller, GrowItPage.HOME) })
}

@Composable
fun TopBar(
    activity: Activity,
) {
    val locationResult by LocationManager.onLocationChangedLiveData.observeAsState()
    // The initial value is read once when remembered; after that, only the launcher result changes
    // it.
    var hasLocationPermission by remember { mutableStateOf(LocationManager.hasPermission(activity)) }
    // RequestPermission returns true straight away without a dialog when permission is already
    // held, so each tap can still refresh the location.
    val locationLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            hasLocationPermission = isGranted
            if (isGranted) {
                // The lookup result arrives through onLocationChangedLiveData, observed above, and
                // its locality becomes the top bar's location name.
                LocationManager.requestLocation(
                    activity
                )
            }
        }
    )

    // locationName is null until a location result arrives, and onSettingsClick opens the settings
    // screen from the same activity.
    HomeTopBar(
        modifier = Modifier,
        locationName = locationResult?.locality,
        hasPermission = hasLocationPermission,
        onLocationClick = {
            locationLauncher.launch(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        },
        onSettingsClick = {
            CustomSettingsFragment.open(activity)
        }
    )
}
