/*
 * Builds the app's main shell: a bottom bar of four page tabs plus an extra camera entry, a pager
 * holding the Home, My Garden, Explore and Diagnose pages, and a floating add button. Tab taps and
 * Home's reminder callback are the only ways pages change. View models are scoped to the hosting
 * activity and passed down, so pages keep their state across tab switches. A second pager state is
 * handed to My Garden so this screen can steer its inner page and decide when the floating button
 * shows.
 */
package com.zaldanor.android.picturexx.ui.screens

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zaldanor.android.compose.extensions.pr
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.AddPlantMenu
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.diagnose.DiagnosePage
import com.zaldanor.android.picturexx.ui.screens.explore.ExplorePage
import com.zaldanor.android.picturexx.ui.screens.home.HomePage
import com.zaldanor.android.picturexx.ui.screens.mygarden.MyGardenPage
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.DiagnoseViewModel
import com.zaldanor.android.picturexx.viewmodel.ExploreViewModel
import com.zaldanor.android.picturexx.viewmodel.HomeViewModel
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import com.zaldanor.utils.permission.PermissionUtils
import kotlinx.coroutines.launch

/**
 * Each Triple holds a label string, the selected icon and the unselected icon. List order fixes
 * the outer pager's page indices 0 to 3. The when block below and the index checks that use 1 for
 * My Garden depend on that order, so reordering this list means updating them too.
 */
private val bottomItems = listOf(
    Triple(
        R.string.food_homenavigation_title,
        R.drawable.icon_home_home_default,
        R.drawable.icon_home_default_outline
    ),
    Triple(
        R.string.food_mygardennavigation_title,
        R.drawable.icon_my_garden_default,
        R.drawable.icon_mygarden_default_outline
    ),
    Triple(
        R.string.foodresult_exploreheadline_title,
        R.drawable.icon_explore_default,
        R.drawable.icon_explore_default_outline
    ),
    Triple(
        R.string.growit_homepage_diagnose_title,
        R.drawable.icon_diagnose_default,
        R.drawable.icon_diagnose_default_outline
    ),
)

@Composable
fun MainScreen(navController: NavHostController) {
    // The cast assumes the screen is hosted directly in a ComponentActivity, and a wrapped context
    // would throw ClassCastException. The activity is also the owner for every viewModel call
    // below.
    val activityContext = LocalContext.current as ComponentActivity
    val coroutineScope = rememberCoroutineScope()
    // Scoped to the activity rather than to a navigation back stack entry, so the same instances
    // survive navigating to Capture and back.
    val homeViewModel = viewModel<HomeViewModel>(activityContext)
    val myGardenViewModel = viewModel<MyGardenViewModel>(activityContext)
    val exploreViewModel = viewModel<ExploreViewModel>(activityContext)
    val diagnoseViewModel = viewModel<DiagnoseViewModel>(activityContext)
    val diagnoseCaptureViewModel = viewModel<DiagnoseCaptureViewModel>(activityContext)
    // The page count is read from bottomItems, so the pager has four pages and none for the Scan
    // item.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = {
        bottomItems.size
    })
    // MyGardenPage has three inner pages. This state is created here so that Home's reminder
    // callback and the floating button rule can read and move it.
    var myGardenPageState = rememberPagerState(initialPage = 0, pageCount = {
        3
    })
    // Keyed on both current pages, so the flag is recomputed on any page change. For example,
    // outer page 1 with inner page 2 gives false and hides the button, while inner page 0 or 1
    // shows it.
    val showScanFAB = remember(pagerState.currentPage, myGardenPageState.currentPage) {
        mutableStateOf(
            pagerState.currentPage == 1 && (myGardenPageState.currentPage == 0 || myGardenPageState.currentPage == 1)
        )
    }
    // Read once on first composition, and afterwards updated only by the permission result
    // callback.
    var hasPermission by remember {
        mutableStateOf(PermissionUtils.hasPermissions(activityContext, 65289))
    }
    // On grant, the flag is stored so later taps skip the request, and navigation continues
    // straight to Capture. A denial only records false.
    val permissionResultRequest =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            hasPermission = it
            if (it) {
                navController.navigate(Screen.Capture.route)
            }
        }
    Scaffold(
        bottomBar = {
            NavigationBar(containerColor = MaterialTheme.colorScheme.surfaceVariant) {
                // index is the tab's pager page. The Scan item inserted after index 1 has no page,
                // so the bar shows five items for four pages.
                bottomItems.forEachIndexed { index, pair ->
                    val selected = index == pagerState.currentPage
                    NavigationBarItem(
                        selected = selected,
                        onClick = {
                            coroutineScope.launch {
                                // Jumps without animation. The launch is needed because
                                // scrollToPage suspends.
                                pagerState.scrollToPage(index)
                            }
                        },
                        icon = {
                            val icon =
                                if (selected) pair.second.pr else pair.third.pr
                            Icon(painter = icon, null)
                        },
                        label = {
                            ResizableText(
                                text = pair.first.sr,
                                fontSize = MaterialTheme.typography.bodySmall.fontSize,
                                softWrap = false,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall
                            )
                        },
                    )
                    // Camera entry placed right after the second tab
                    if (index == 1) {
                        // Always unselected, because it navigates away rather than switching
                        // pages.
                        NavigationBarItem(
                            selected = false,
                            onClick = {
                                if (hasPermission) {
                                    navController.navigate(Screen.Capture.route)
                                } else {
                                    permissionResultRequest.launch(Manifest.permission.CAMERA)
                                }
                            },
                            icon = {
                                Icon(Icons.Default.Search, null)
                            }, label = {
                                Text(text = "Scan")
                            })
                    }
                }
            }
        },
        floatingActionButton = {
            val state = rememberVisibleSate(false)
            AnimatedVisibility(
                visible = showScanFAB.value,
                enter = scaleIn(),
                exit = scaleOut()
            ) {
                // Tapping only sets the shared visible state to true. AddPlantMenu, composed
                // inside the button with that state and the nav controller, reacts to it.
                FloatingActionButton(
                    onClick = {
                        state.visible = true
                    },
                ) {
                    Icon(
                        Icons.Default.Add, contentDescription = "scan",
                    )
                    AddPlantMenu(visibleSate = state, navController = navController)
                }
            }
        }
    ) {
        Column(modifier = Modifier.padding(it)) {
            // userScrollEnabled = false turns off swiping, which leaves tab taps and the reminder
            // callback as the only page changes. beyondViewportPageCount = 2 keeps up to two pages
            // on each side of the current one composed.
            HorizontalPager(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = pagerState,
                beyondViewportPageCount = 2,
                userScrollEnabled = false
            ) { page ->
                when (page) {
                    0 -> HomePage(
                        controller = navController,
                        homeViewModel = homeViewModel,
                        myGardenViewModel = myGardenViewModel,
                        onPageChange = { item ->
                            if (item == GrowItPage.REMINDER) {
                                // Both scrolls run in order within one coroutine: the outer pager
                                // reaches My Garden first, then the inner pager moves to page 2.
                                // Other GrowItPage values are ignored here.
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(1)
                                    myGardenPageState.animateScrollToPage(2)
                                }
                            }
                        }
                    )

                    // Receives myGardenPageState, so its inner page is the same one the floating
                    // button rule and the reminder jump read and move.
                    1 -> MyGardenPage(
                        navController = navController,
                        myGardenViewModel = myGardenViewModel,
                        state = myGardenPageState,
                    )

                    2 -> ExplorePage(
                        navController = navController,
                        exploreViewModel,
                    )

                    // Both diagnose view models are passed positionally after the named
                    // controller.
                    3 -> DiagnosePage(
                        controller = navController,
                        diagnoseViewModel,
                        diagnoseCaptureViewModel,
                    )
                }
            }
        }
    }
}
