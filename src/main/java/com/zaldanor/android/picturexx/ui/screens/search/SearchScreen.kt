/*
 * Renders a search screen whose top bar feeds typed text into SearchViewModel and whose body lists
 * recent searches, then either the top-search list (empty text) or the cached results for the
 * current text. Item taps are routed by the page the screen was opened from: from HOME they record
 * the text in history and open the detail screen, and from PLANTING_INFO they fetch a name record,
 * cache it and hand its uid back to the previous screen. Like toggles add or remove wishlist
 * entries. A single VisibleSate, shared by the item callbacks and LoadingDialog, shows and hides
 * the loading dialog during that fetch.
 */
package com.zaldanor.android.picturexx.ui.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.compose.extensions.rs
import com.zaldanor.android.compose.ui.GlSearchBar
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.SearchEntity
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.extensions.setResult
import com.zaldanor.android.picturexx.manager.CmsNameCacheManager
import com.zaldanor.android.picturexx.repository.CmsRepository
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.RecentSearchBar
import com.zaldanor.android.picturexx.ui.components.SearchItem
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.dialog.LoadingDialog
import com.zaldanor.android.picturexx.viewmodel.SearchViewModel
import com.zaldanor.network.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun SearchScreen(
    navHostController: NavHostController,
    model: SearchViewModel = viewModel(),
    from: GrowItPage
) {
    // Keyed on from, so it is recomputed only when the origin page changes; it decides whether
    // each row shows a like control.
    val isFromHome = remember(from) { (from == GrowItPage.HOME) }
    // Starts hidden and is flipped only through the showLoading callback passed to onItemClick.
    val visibleSate = rememberVisibleSate(isVisible = false)
    Scaffold(
        topBar = {
            GlSearchBar(
                Modifier
                    .fillMaxWidth()
                    .statusBarsPadding(),
                hintText = R.string.growit_home_searchtext.rs,
                text = model.currentSearchText.value,
                onValueChange = {
                    model.fetchUserSearchList(it)
                },
                onBackClick = {
                    navHostController.popBackStack()
                },
                onClearClick = {
                    model.currentSearchText.value = ""
                }
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The history bar is skipped entirely when there are no entries; tapping an entry runs
            // the same fetch as typing that text.
            if (model.searchHistory.isNotEmpty()) {
                RecentSearchBar(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 22.dp)
                        .fillMaxWidth(),
                    searchHistoryList = model.searchHistory,
                    onHistoryDelete = {
                        model.clearSearchHistory()
                    },
                    onItemClick = {
                        model.fetchUserSearchList(it)
                    }
                )
            }
            LazyColumn(
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                // Empty text means no query, so the top-search list is shown under a sticky title
                // instead of query results.
                if (model.currentSearchText.value.isEmpty()) {
                    stickyHeader {
                        TitleHeader()
                    }
                    items(model.topSearchList) { item ->
                        SearchItem(
                            modifier = Modifier.fillMaxWidth(),
                            image = item.image,
                            title = item.name,
                            desc = item.desc,
                            visibleLike = isFromHome,
                            isLike = item.isLike,
                            onItemClick = {
                                onItemClick(from, navHostController, model.currentSearchText.value, item.uid, model) {
                                    // Bridges the plain onItemClick helper back into Compose
                                    // state, letting it toggle the loading dialog.
                                    visibleSate.visible = it
                                }
                            },
                            onLikeClick = { onLikeClick(it, model, item) }
                        )
                    }
                } else {
                    // Only an existing but empty cache entry shows the empty placeholder; a
                    // missing entry (null) falls through to emptyList below and renders no rows.
                    // For example, text with no cached entry yet shows nothing, and once an empty
                    // list is cached for it the placeholder appears.
                    if (model.userSearchCache[model.currentSearchText.value]?.isEmpty() == true) {
                        item { EmptyUserSearch() }
                    } else {
                        items(model.userSearchCache[model.currentSearchText.value] ?: emptyList()) { item ->
                            SearchItem(
                                modifier = Modifier.fillMaxWidth(),
                                image = item.image,
                                title = item.name,
                                desc = item.desc,
                                visibleLike = isFromHome,
                                isLike = item.isLike,
                                onItemClick = {
                                    onItemClick(from, navHostController, model.currentSearchText.value, item.uid, model) {
                                        visibleSate.visible = it
                                    }
                                },
                                onLikeClick = {
                                    onLikeClick(it, model, item)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
    // Placed after the Scaffold so the dialog draws over the whole screen whenever visibleSate is
    // visible.
    LoadingDialog(visibleSate)
}

/**
 * Uses REMINDER as the origin, which matches neither branch of onItemClick, so row taps do nothing
 * and like controls are hidden.
 */
@Composable
private fun SearchTopBarPreview() {
    SearchScreen(rememberNavController(), from = GrowItPage.REMINDER)
}

/**
 * Handles only HOME and PLANTING_INFO; taps from any other origin page have no effect.
 */
private fun onItemClick(
    from: GrowItPage,
    navHostController: NavHostController,
    searchText: String,
    uid: String,
    searchViewModel: SearchViewModel,
    showLoading: (show: Boolean) -> Unit
) {
    if (from == GrowItPage.HOME) {
        // Stores the current search text, not the tapped item's name, before opening the detail
        // screen with SEARCH as its origin.
        searchViewModel.addSearchHistory(searchText)
        Screen.CmsDetail.navigate(navHostController, uid, GrowItPage.SEARCH, null)
    } else if (from == GrowItPage.PLANTING_INFO) {
        showLoading(true)
        // Captured before the request so the result can later be applied only if this same
        // back-stack entry is still current.
        val entry = navHostController.currentBackStackEntry
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on Dispatchers.IO in a scope not tied to this screen, so the request outlives
            // leaving the screen. The result is handled only on success; on failure only the
            // loading dialog set at showLoading(true) is hidden.
            val result = CmsRepository.requestGetCmsNameMessageNoCache(uid)
            if (result.status == Status.SUCCESS) {
                val cmsNameCache = result.data?.cmsName
                launch(Dispatchers.Main) {
                    showLoading(false)
                    // Null data still hides the dialog but caches nothing and does not navigate.
                    if (cmsNameCache != null) {
                        CmsNameCacheManager.add(cmsNameCache)
                        // Identity comparison: if the user navigated away while the request ran,
                        // the record is still cached but no result is set and nothing is popped.
                        if (navHostController.currentBackStackEntry === entry) {
                            // Passes the fetched uid under the key cmsNameUid, then pops this
                            // screen so the previous one can read it.
                            navHostController.setResult(cmsNameCache.uid, "cmsNameUid")
                            navHostController.popBackStack()
                        }
                    }
                }
            } else {
                launch(Dispatchers.Main) {
                    showLoading(false)
                }
            }
        }
    }
}

/**
 * The flag is the new like state reported by the row: true adds the item's uid, name and image to
 * the wishlist, and false removes it by uid.
 */
private fun onLikeClick(
    it: Boolean,
    searchViewModel: SearchViewModel,
    item: SearchEntity
) {
    if (it) {
        searchViewModel.addWishList(item.uid, item.name, item.image)
    } else {
        searchViewModel.removeWishList(item.uid)
    }
}
