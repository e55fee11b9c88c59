/*
 * Shows the activity's featured collections as a full-screen grid whose column count follows the
 * window size class. The public screen wraps a top bar and the grid in a scaffold, passing the
 * grid the shared explore model and the nav controller. The grid reads the collection list once
 * and splits it into rows of equal-width cells. Tapping a cell opens the web view screen with that
 * collection's link.
 */
package com.zaldanor.android.picturexx.ui.screens.explore

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.utils.windowSizeClassMapper
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.ExploreFeaturedCollectionItem
import com.zaldanor.android.picturexx.ui.components.GlTopAppBar
import com.zaldanor.android.picturexx.viewmodel.ExploreViewModel

@Composable
fun AllFeaturedCollectionsScreen(
    controller: NavHostController = rememberNavController()
) {

    // The cast throws if the context is not a ComponentActivity; it is needed so the view model is
    // scoped to the activity and the same ExploreViewModel instance is shared with the other
    // screens in it.
    val context = LocalContext.current as ComponentActivity
    val model = viewModel<ExploreViewModel>(
        viewModelStoreOwner = context
    )

    Scaffold(
        topBar = {
            GlTopAppBar(
                title = R.string.home_themed_vegetables_this.sr,
                navController = controller
            )
        },
        content = { innerPading ->
            FeaturedCollectionColumn(
                modifier = Modifier
                    .padding(innerPading)
                    .fillMaxSize(),
                model = model,
                controller = controller
            )
        }
    )
}

@Composable
private fun FeaturedCollectionColumn(
    modifier: Modifier,
    model: ExploreViewModel,
    controller: NavHostController
) {
    // Compact width gives one column per row; the other size classes use whatever the mapper
    // returns for them.
    val columns = windowSizeClassMapper(compact = 1)

    // With no keys, the list is computed once while this composable stays in composition, so later
    // changes to homePageExplore do not show until it re-enters composition.
    val homeItems = remember {
        model.getFeaturedCollections(null, model.homePageExplore)
    }

    LazyColumn(
        modifier = modifier.padding(
            start = 16.dp,
            end = 16.dp
        )
    ) {
        // One row per `columns` items; missing trailing cells are filled with empty boxes
        for (i in homeItems.indices step columns) {
            // Each row is its own lazy item, so only rows on screen are composed.
            item {
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    for (j in i until i + columns) {
                        // For example, 5 items in 2 columns give rows starting at 0, 2 and 4; the
                        // last row asks for indices 4 and 5, and getOrNull(5) returns null.
                        val item = homeItems.getOrNull(j)
                        if (item != null) {
                            // Null text or URL fields become empty strings, so a partly filled
                            // collection still renders and navigates.
                            ExploreFeaturedCollectionItem(
                                modifier = Modifier.weight(1f),
                                imageUrl = item.mainImageUrl.orEmpty(),
                                title = item.bTitle.orEmpty(),
                                description = item.title.orEmpty(),
                                onClick = {
                                    Screen.ExploreWebview.navigate(
                                        controller,
                                        item.linkUrl.orEmpty()
                                    )
                                }
                            )
                        } else {
                            // The empty weighted box fills the missing cell so items in a short
                            // last row keep the same width as in full rows.
                            Box(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
