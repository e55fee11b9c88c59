/*
 * Builds the add-plant click handler, gated by a stored flag for the smart reminder sheet. On a
 * click with the flag unset, the handler only stores the flag and shows the sheet. On every later
 * click it calls addPlant with the given state and view models. The flag is read each time the
 * handler runs, not when it is built.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import android.content.Context

import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.entity.PlantingInfoScreenEntity
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel

fun OnAddPlantClick(
    activity: Context,
    loadingDialogVisibleSate: VisibleSate,
    myGardenViewModel: MyGardenViewModel,
    newPlantingInfoUiSate: PlantingInfoScreenEntity,
    navHostController: NavHostController,
    captureViewModel: CaptureViewModel,
    smartReminderDialogVisible: VisibleSate,
): () -> Unit {
    return {
        if (GrowItSp.hasShowedSmartReminderBottomSheetDialog()) {
            // The context is cast here, so the handler fails unless it was given a
            // ComponentActivity.
            addPlant(
                activity = activity as ComponentActivity,
                loadingDialogVisibleSate = loadingDialogVisibleSate,
                myGardenViewModel = myGardenViewModel,
                uiState = newPlantingInfoUiSate,
                navHostController = navHostController,
                captureViewModel = captureViewModel
            )
        } else {
            // The smart reminder sheet is shown only once, before the first add
            GrowItSp.setHasShowSmartReminderBottomSheetDialog()
            smartReminderDialogVisible.visible = true
        }
    }
}
