/*
 * Lists the plants the user is growing as a grid of cards, or shows an empty-state placeholder
 * when the list is empty. Removal takes two steps. A card's delete tap records that entity and
 * opens a confirmation dialog. Confirming calls the view model's deleteGrowing with the recorded
 * entity's id. The remembered item and the dialog visibility state are the only state shared
 * between the cards and the dialog.
 */
package com.zaldanor.android.picturexx.ui.screens.mygarden

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.utils.windowSizeClassMapper
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.GrowingEntity
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.GrowingCard
import com.zaldanor.android.picturexx.ui.components.MyGardenEmpty
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.dialog.ConfirmRemoveMyGardenDialog
import com.zaldanor.android.picturexx.utils.PlantUtils
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel

/**
 * Renders from growingList alone and does not load or filter it itself.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GrowingPage(
    navController: NavController,
    growingList: List<GrowingEntity>,
    myGardenViewModel: MyGardenViewModel
) {
    // 刪除
    val deleteDialogVisibleSate = rememberVisibleSate(false)
    // Holds the card chosen for deletion between the delete tap and the confirmation. It starts as
    // null and is overwritten by each later delete tap.
    val deletedItemState = remember { mutableStateOf<GrowingEntity?>(null) }

    if (growingList.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The weights 1 and 1.5 split the leftover height, so the placeholder sits above the
            // vertical centre.
            Spacer(modifier = Modifier.weight(1f))
            MyGardenEmpty(
                Modifier, navController,
                title = getSr(R.string.growit_mygarden_growing_noplant_title),
                desc = getSr(R.string.mygarden_nodata1_planted)
            )
            Spacer(modifier = Modifier.weight(1.5f))
        }
    } else {
        // The column count comes from windowSizeClassMapper(1) rather than a fixed number.
        LazyVerticalGrid(
            columns = GridCells.Fixed(windowSizeClassMapper(1)),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Keying by id keeps each card's identity when the list changes, which lets
            // animateItemPlacement move cards instead of recomposing them in place.
            items(growingList, key = { it.id }) {
                GrowingCard(
                    image = it.plantSettingInfo.imageUrl,
                    name = it.plantSettingInfo.name,
                    growthStage = PlantUtils
                        .growthStageEnumStringMap[it.plantSettingInfo.growthStage]
                        ?.let { r -> getSr(r) }
                        .orEmpty(),
                    harvestDay = it.harvestDays,
                    onCardClick = {
                        Screen.CmsDetail.navigate(navController, it.uid, GrowItPage.GROWING, it.plant)
                    },
                    onDeleteClick = {
                        deletedItemState.value = it
                        deleteDialogVisibleSate.visible = true
                    },
                    modifier = Modifier.animateItemPlacement()
                )
            }
        }
    }
    // The dialog sits outside the if/else, so it is composed whether or not the list is empty.
    ConfirmRemoveMyGardenDialog(
        visibleSate = deleteDialogVisibleSate,
        onConfirmation = {
            deletedItemState.value?.run {
                // If no item has been recorded, confirmation deletes nothing.
                myGardenViewModel
                    .deleteGrowing(id)
            }
        }
    )
}
