/*
 * Shows the user's planning list either as an empty-state column or as a grid of cards, and hosts
 * two dialogs driven by the card actions. Tapping a card navigates to a detail screen. The grow
 * action stores the tapped entity and opens a bottom sheet, and the delete action stores the
 * entity and opens a confirmation dialog. The chosen entities live in remembered state, so the
 * dialogs, composed after the list, read whichever card was tapped last. Deletion reaches the view
 * model only when the dialog confirms.
 */
package com.zaldanor.android.picturexx.ui.screens.mygarden

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.utils.windowSizeClassMapper
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.PlanningEntity
import com.zaldanor.android.picturexx.entity.PlantSettingInfo
import com.zaldanor.android.picturexx.entity.SetPlantDetailsEntity
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.MyGardenEmpty
import com.zaldanor.android.picturexx.ui.components.PlanningCard
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.dialog.ConfirmRemoveMyGardenDialog
import com.zaldanor.android.picturexx.ui.screens.dialog.SetPlantDetailsBottomSheetDialog
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace

import java.util.Date

@Composable
fun PlanningPage(
    navController: NavController,
    planningList: List<PlanningEntity>,
    myGardenViewModel: MyGardenViewModel,
) {
    // Two visibility holders, one per dialog, start hidden, and the card callbacks switch them to
    // visible.
    val deleteDialogVisibleSate = rememberVisibleSate(false)
    val setPlantDetailsVisibleSate = rememberVisibleSate(false)
    // Entity chosen through the grow action; it stays null until the first such tap, which keeps
    // the bottom sheet out of composition.
    var currentSelectedPlant by remember {
        mutableStateOf<PlanningEntity?>(null)
    }
    // Entity chosen for removal, read only inside the confirmation callback.
    var rDeletedItem by remember {
        mutableStateOf<PlanningEntity?>(null)
    }

    if (planningList.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Weights of 1 and 1.5 split the free height so the empty-state block sits above the
            // vertical center: with 500dp spare, 200dp goes above and 300dp below.
            Spacer(modifier = Modifier.weight(1f))
            MyGardenEmpty(
                modifier = Modifier,
                navController = navController,
                title = getSr(R.string.growit_mygarden_planing_noplant_title),
                desc = getSr(R.string.mygarden_nodata1_wishlist),
            )
            Spacer(modifier = Modifier.weight(1.5f))
        }
    } else {
        // The column count comes from windowSizeClassMapper with argument 1, and cards get 16dp
        // outer padding and 12dp gaps both ways.
        LazyVerticalGrid(
            columns = GridCells.Fixed(count = windowSizeClassMapper(1)),
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Keying by id lets Compose track each card across list changes, which
            // animateItemPlacement relies on; ids must be unique within the list. Null image, name
            // and difficulty are passed as empty strings.
            items(planningList, key = { it.id }) { planningEntity ->
                PlanningCard(
                    image = planningEntity.imageUrl ?: "",
                    title = planningEntity.name ?: "",
                    planningEntity.difficulty ?: "",
                    planningEntity.suitableMonthList,
                    onCardClick = {
                        Screen.CmsDetail.navigate(navController, planningEntity.uid, GrowItPage.PLANNING, null)
                    },
                    onGrowingClick = {
                        currentSelectedPlant = planningEntity
                        setPlantDetailsVisibleSate.visible = true
                    },
                    onDeleteClick = {
                        rDeletedItem = planningEntity
                        deleteDialogVisibleSate.visible = true
                    },
                    modifier = Modifier.animateItemPlacement(),
                )
            }
        }
    }
    // The dialog is always composed and shows according to deleteDialogVisibleSate; if no entity
    // was stored, confirming deletes nothing.
    ConfirmRemoveMyGardenDialog(deleteDialogVisibleSate, onConfirmation = {
        rDeletedItem?.let {
            myGardenViewModel.deletePlanning(it.id)
        }
    })

    // Nothing in this function sets currentSelectedPlant back to null, so after the first grow tap
    // the sheet stays composed and setPlantDetailsVisibleSate alone decides whether it shows.
    if (currentSelectedPlant != null) {
        // The sheet starts from fixed defaults: the current time for planting and last watering,
        // raised beds, and the vegetative stage. Only image, name and Latin name come from the
        // chosen entity. New Date objects are created on each recomposition.
        SetPlantDetailsBottomSheetDialog(
            visibleSate = setPlantDetailsVisibleSate,
            myGardenViewModel = myGardenViewModel,
            uid = currentSelectedPlant!!.uid,
            uiEntity = SetPlantDetailsEntity(
                PlantSettingInfo(
                    plantingDate = Date(),
                    place = PlantingPlace.RAISED_BEDS,
                    growthStage = GrowthStage.VEGETATIVE,
                    lastWateringDate = Date(),
                    imageUrl = currentSelectedPlant!!.imageUrl ?: "",
                    name = currentSelectedPlant!!.name ?: "",
                    latinName = currentSelectedPlant!!.latinName,
                ),
            ),
        )
    }
}
