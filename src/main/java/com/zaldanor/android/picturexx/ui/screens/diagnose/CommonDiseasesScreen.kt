/*
 * Shows a disease catalogue as swipeable category pages, one tab per category, each page listing
 * disease cards in a grid. The category list and each page's feeds are both derived from the feeds
 * currently held in the shared DiagnoseViewModel, with no fetching done here. The tab row and the
 * pager share one pager state, so swiping moves the selected tab and tapping a tab scrolls the
 * pager. Tapping a card with a link id navigates to the disease detail screen, passing that id and
 * the card's thumbnail URL.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.GlCardFilled
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.compose.utils.windowSizeClassMapper
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.GlTopAppBar
import com.zaldanor.android.picturexx.viewmodel.DiagnoseViewModel
import com.evberia.generatedAPI.kotlinAPI.diagnosis.DiseaseFeeds
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CommonDiseasesScreen(
    navController: NavHostController,
    categoryId: String?
) {
    // Scrolling the pager is a suspend call, so tab clicks need a coroutine scope tied to this
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // The view model is scoped to the hosting activity rather than this destination, so it holds
    // the feeds loaded elsewhere in the same activity; the context must be a ComponentActivity for
    // the cast to succeed.
    val diagnoseViewModel = viewModel<DiagnoseViewModel>(LocalContext.current as ComponentActivity)
    // The categories are rebuilt only when categoryId changes, from whatever feeds the view model
    // holds at that moment; if its data is null, an empty list is passed instead, leaving the
    // pager with zero pages.
    val list = remember(categoryId) {
        diagnoseViewModel.getDiseaseCategoryList(diagnoseViewModel.diseaseFeedsMessageResult.value.data ?: arrayListOf())
    }
    // If no category matches categoryId, the pager starts on the first page; the page count is
    // read lazily from the list remembered above.
    val pagerState = rememberPagerState(
        initialPage = list.indexOfFirst { it.categoryId == categoryId }.coerceAtLeast(0),
        pageCount = { list.size }
    )
    Scaffold(topBar = {
        GlTopAppBar(R.string.food_commondiseases_title.sr, navController)
    }) { innerPadding ->
        Column(
            Modifier.padding(innerPadding)
                .fillMaxSize()
        ) {
            // The selected tab is read from the pager's current page, so swiping moves the tab
            // indicator without extra state.
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.fillMaxWidth(),
                edgePadding = 8.dp
            ) {
                list.forEachIndexed { index, diseaseTabItem ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            coroutineScope.launch {
                                // For example, tapping the third tab animates the pager to index
                                // 2.
                                pagerState.animateScrollToPage(index)
                            }
                        },
                        text = { Text(text = diseaseTabItem.categoryName, style = MaterialTheme.typography.labelMedium) }
                    )
                }
            }
            // Each page filters the full feed list by its own category, and does so again whenever
            // that page recomposes.
            HorizontalPager(state = pagerState) { index ->
                val diseaseList = diagnoseViewModel.getDiseaseFeedsListByCategory(diagnoseViewModel.diseaseFeedsMessageResult.value.data ?: arrayListOf(), list[index])
                DataList(Modifier.fillMaxSize(), diseaseList, navController)
            }
        }
    }
}


@Composable
private fun DataList(
    modifier: Modifier,
    list: List<DiseaseFeeds>,
    controller: NavHostController
) {
    // The grid column count comes from windowSizeClassMapper, called with 1.
    val columns = windowSizeClassMapper(1)
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier,
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A card whose linkUid is null does nothing when tapped, and a missing thumbnail URL is
        // passed on as an empty string.
        items(list) { feed ->
            CommonDiseaseItem(feed, onItemClick = {
                feed.linkUid?.let { linkUId ->
                    Screen.DiseasesDetail.navigate(controller, linkUId, feed.thumbnailImageUrl ?: "")
                }
            })
        }
    }
}

@Composable
private fun CommonDiseaseItem(feeds: DiseaseFeeds,  onItemClick: () -> Unit) {
    GlCardFilled(
        modifier = Modifier
            .heightIn(min = 114.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(1.dp)),
        onClick = onItemClick
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GlImage(
                feeds.thumbnailImageUrl,
                modifier = Modifier
                    .size(90.dp)
                    .clip(MaterialTheme.shapes.small)
            )
            // A null summary is shown as empty text. The weight lets the text fill the width left
            // after the 90 dp image and the 12 dp gap, and it is cut off with an ellipsis after
            // four lines.
            ResizableText(
                text = feeds.summary ?: "",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.labelLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
            )
        }
    }
}
