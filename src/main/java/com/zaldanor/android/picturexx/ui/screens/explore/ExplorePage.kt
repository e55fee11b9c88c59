/*
 * Builds the explore screen as one vertically scrolling lazy list. The list holds a titled,
 * horizontally scrolling row for each homePageItems entry, then a block of featured collections,
 * then a titled multi-column grid of careGuideExplore entries. All three sections read their lists
 * straight from ExploreViewModel and share one NavHostController. Every card sends its linkUrl, or
 * an empty string when it is null, to the ExploreWebview screen, and the featured block's header
 * opens the AllFeaturedCollections route. The column count from windowSizeClassMapper(1) sets how
 * many cards appear side by side in both the featured rows and the bottom grid.
 */
package com.zaldanor.android.picturexx.ui.screens.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.zaldanor.android.compose.extensions.gridItems
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.utils.windowSizeClassMapper
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.ExploreFeaturedCollectionItem
import com.zaldanor.android.picturexx.ui.components.ExploreGridItem
import com.zaldanor.android.picturexx.ui.components.ExploreItem
import com.zaldanor.android.picturexx.ui.components.SingleTitle
import com.zaldanor.android.picturexx.ui.components.TitleWithViewAll
import com.zaldanor.android.picturexx.viewmodel.ExploreViewModel
import com.evberia.generatedAPI.kotlinAPI.careguide.CareGuideExplore

/**
 * Callers that omit navController get a new controller from rememberNavController rather than one
 * passed in from outside.
 */
@Composable
fun ExplorePage(
    navController: NavHostController = rememberNavController(),
    exploreViewModel : ExploreViewModel,
) {
    val windowSizeClass = windowSizeClassMapper(1)
    Surface {
        LazyColumn(
            Modifier.fillMaxSize()
        ) {
            // Each homePageItems entry becomes its own lazy item, so rows outside the viewport are
            // not composed, and the shared contentType lets Compose reuse one row's composition
            // for another.
            exploreViewModel.homePageItems.forEach {
                item(contentType = "ExploreItemRow") { ExploreItemRow(careGuideExplore = it, navController = navController) }
            }
            item(contentType = "FeaturedCollectionColumn") {
                FeaturedCollectionColumn(
                    exploreViewModel.homePageExplore,
                    model = exploreViewModel,
                    controller = navController
                )
            }

            // ExploreLayout is not a composable but a LazyListScope extension, so it must run
            // inside this LazyColumn's content; it appends its header and grid items directly
            // here, and they scroll with the sections above.
            ExploreLayout(
                items = exploreViewModel.careGuideExplore,
                navController = navController,
                columnCount = windowSizeClass
            )
        }
    }
}

@Composable
fun ExploreItemRow(careGuideExplore: CareGuideExplore, navController: NavHostController) {
    // A null exploreItemList still shows the title, with an empty LazyRow beneath it.
    val exploreItems = careGuideExplore.exploreItemList.orEmpty()
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        SingleTitle(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 14.dp),
            careGuideExplore.bTitle.orEmpty()
        )
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            items(exploreItems.size) {
                ExploreGridItem(
                    modifier = Modifier
                        .padding(
                            start = if (it == 0) 16.dp else 0.dp,
                            end = if (it == exploreItems.size - 1) 16.dp else 0.dp
                        )
                        .width(104.dp),
                    imageUrl = exploreItems[it].mainImageUrl.orEmpty(),
                    exploreItems[it].name.orEmpty()
                ) {
                    Screen.ExploreWebview.navigate(
                        navController,
                        exploreItems[it].linkUrl.orEmpty()
                    )
                }
            }
        }
    }
}

/**
 * Shows featured collections as rows of equal-width cards, windowSizeClass cards per row, under a
 * header that opens the full list.
 */
@Composable
private fun FeaturedCollectionColumn(
    list: List<CareGuideExplore>,
    model: ExploreViewModel,
    controller: NavHostController
) {
    val windowSizeClass = windowSizeClassMapper(1)
    // The limit passed is three rows' worth of cards, and remember keyed on list reruns
    // getFeaturedCollections only when a different list arrives.
    val featuredCollections = remember(list) {
        model.getFeaturedCollections(windowSizeClass * 3, list)
    }
    // When there is nothing to show, the header is skipped too and the block takes no space.
    if(featuredCollections.isEmpty())
        return
    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 24.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        TitleWithViewAll(
            modifier = Modifier.fillMaxWidth(),
            title = R.string.home_themed_vegetables_this.sr,
            onClick = {
                controller.navigate(Screen.AllFeaturedCollections.route)
            })
        // One row per windowSizeClass items; missing cells in the last row are filled with empty boxes
        for (i in featuredCollections.indices step windowSizeClass) {
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                for (j in i until i + windowSizeClass) {
                    val item = featuredCollections.getOrNull(j)
                    if (item != null) {
                        ExploreFeaturedCollectionItem(
                            Modifier.weight(1f),
                            item.mainImageUrl.orEmpty(), item.bTitle.orEmpty(), item.title.orEmpty()
                        ) {
                            Screen.ExploreWebview.navigate(
                                controller,
                                item.linkUrl.orEmpty()
                            )
                        }
                    } else {
                        // A filler box takes the same weight as a card, so a short last row keeps
                        // its cards as wide as those above. For example, 7 items at 3 per row give
                        // rows starting at 0, 3 and 6, and the last row holds one card and two
                        // boxes.
                        Box(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }

}

private fun LazyListScope.ExploreLayout(
    items: List<CareGuideExplore>,
    navController: NavHostController,
    columnCount: Int,
) {
    // The header is its own lazy item, placed ahead of the grid rows.
    item { TitleWithViewAll(modifier = Modifier, title = R.string.home_discover_more.sr) }
    // Every grid cell is a fixed 160dp tall with 10dp padding, and columnCount sets how many cells
    // share a row.
    gridItems(
        data = items,
        nColumns = columnCount,
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .height(160.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // An empty list is passed as the last content argument, and a tap opens the webview with
        // the item's link.
        ExploreItem(
            modifier = Modifier.fillMaxWidth(),
            it.mainImageUrl.orEmpty(),
            it.bTitle.orEmpty(),
            listOf()
        ) {
            Screen.ExploreWebview.navigate(navController, it.linkUrl.orEmpty())
        }
    }
}
