/*
 * Shows a modal bottom sheet where the user reviews plant details and adds the plant to their
 * garden. Visibility comes from a shared VisibleSate: the sheet is drawn only while visible is
 * true, and each close path here sets it to false. The confirm button updates the entity, requests
 * push permission, then sends the built message through MyGardenViewModel.addGrowing. The result
 * hides the sheet, shows a toast and goes through RatingManager before the status reaches
 * onCreatedDone.
 */
package com.zaldanor.android.picturexx.ui.screens.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.GlButton
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.PlantSettingInfo
import com.zaldanor.android.picturexx.entity.SetPlantDetailsEntity
import com.zaldanor.android.picturexx.manager.PushManager
import com.zaldanor.android.picturexx.manager.RatingManager
import com.zaldanor.android.picturexx.ui.components.CenterTitle
import com.zaldanor.android.picturexx.ui.components.SetPlantDetails
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import com.zaldanor.network.model.Status
import com.zaldanor.utils.ui.ToastUtils
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace
import java.util.Date
import kotlinx.coroutines.launch

@Preview
@Composable
private fun SetPlantDetailsBottomSheetDialogPreview() {
    // Registers the preview's context with AppContext before the dialog is composed with sample
    // data.
    AppContext.pushContext(LocalContext.current)
    SetPlantDetailsBottomSheetDialog(
        visibleSate = rememberVisibleSate(true),
        myGardenViewModel = MyGardenViewModel(),
        uid = "",
        uiEntity = SetPlantDetailsEntity(
            PlantSettingInfo(
                plantingDate = Date(),
                place = PlantingPlace.RAISED_BEDS,
                growthStage = GrowthStage.VEGETATIVE,
                lastWateringDate = Date(),
                imageUrl = "",
                name = "name",
                latinName = "latinName"
            )
        )
    )
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetPlantDetailsBottomSheetDialog(
    visibleSate: VisibleSate,
    myGardenViewModel: MyGardenViewModel,
    uid: String,
    uiEntity: SetPlantDetailsEntity,
    onCreatedDone: (status: Status) -> Unit = { _ -> }
) {
    // Returning early removes the sheet from composition, so its remembered loading flag and sheet
    // state are dropped and start fresh the next time visible becomes true.
    if (!visibleSate.visible) return
    val context = LocalContext.current
    // Drives the button's loading state: it is set true on tap and set back to false inside the
    // addGrowing result callback.
    var visibleLoading by remember { mutableStateOf(false) }
    // With skipPartiallyExpanded the sheet has no half-open state and opens fully expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val scope = rememberCoroutineScope()
    // A swipe or scrim tap only clears visibility, and the early return above then removes the
    // sheet.
    ModalBottomSheet(
        onDismissRequest = {
            visibleSate.visible = false
        },
        sheetState = sheetState,
        dragHandle = null,
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {
        Column {
            // weight(1f, fill = false) lets this scrolling part shrink when the details are tall,
            // so the note and button below stay on screen; when the content is short, it takes
            // only the height it needs.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(weight = 1.0f, fill = false),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CenterTitle(
                    modifier = Modifier.fillMaxWidth(),
                    title = getSr(id = R.string.growit_setdetails_title),
                    onCloseClick = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            visibleSate.visible = false
                        }
                    }
                )
                HorizontalDivider(Modifier.fillMaxWidth())
                SetPlantDetails(uiEntity)
            }
            Column {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = getSr(id = R.string.growit_setdetails_popnote_text),
                    modifier = Modifier.padding(horizontal = 32.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall
                )
                GlButton(
                    Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 40.dp).fillMaxWidth(),
                    text = getSr(id = R.string.growit_setdetails_popnote_btn),
                    loading = visibleLoading,
                ) {
                    // Called before toCreatePlantMessage below, which builds the request from this
                    // same entity.
                    uiEntity.syncPlantSettingInfo()
                    visibleLoading = true
                    // The permission request and the rating dialog both need a FragmentActivity;
                    // if the context is not one, the tap ends here.
                    val activity = context as? FragmentActivity ?: return@GlButton
                    // addGrowing is started only from inside the permission callback, so the
                    // create request is sent after the permission flow has returned.
                    PushManager.requestPushPermission(activity) {
                        myGardenViewModel.addGrowing(uiEntity.toCreatePlantMessage(uid)) { result ->
                            visibleLoading = false
                            // Uses the same hide-then-clear order as the close button, whatever
                            // the result.
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                visibleSate.visible = false
                            }
                            // Every status other than SUCCESS goes to the else branch.
                            if (result.status == Status.SUCCESS) {
                                ToastUtils.showSuccess(R.string.details_group_save_to_wishlist)
                            } else {
                                // Failure is shown as an error toast with the failed-text
                                // string.
                                ToastUtils.showError(R.string.text_failed)
                            }
                            // onCreatedDone runs inside RatingManager's callback, so the caller
                            // gets the status only after the rating step finishes; FROM_ADD_PLANT
                            // tells RatingManager where the request came from.
                            RatingManager.showRatingDialogIfCan(
                                from = RatingManager.FROM_ADD_PLANT,
                                activity = activity
                            ) {
                                onCreatedDone(result.status)
                            }
                        }
                    }
                }
            }
        }
    }
}
