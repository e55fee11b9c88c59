/*
 * Adds the plant described by the planting info screen and, on success, moves to the recognize
 * detail screen for it. A header image url is resolved first: the entity's own url is used unless
 * it is missing or a different similar type is selected, in which case it is fetched by the
 * selected uid. The caller is expected to show the loading dialog beforehand, since every
 * finishing path here hides it, either inside the addGrowing callback or right away when no url
 * was found.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController

import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.PlantingInfoScreenEntity
import com.zaldanor.android.picturexx.entity.RecognizeDetailEntity
import com.zaldanor.android.picturexx.extensions.getUrl
import com.zaldanor.android.picturexx.repository.CmsRepository
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import com.zaldanor.network.model.Status
import com.zaldanor.utils.ui.ToastUtils

fun addPlantRequest(
    activity: ComponentActivity,
    plantingInfoUiSate: PlantingInfoScreenEntity,
    myGardenViewModel: MyGardenViewModel,
    loadingDialogVisibleSate: VisibleSate,
    navHostController: NavHostController,
    captureViewModel: CaptureViewModel,
) {
    // Null when the entity has no url or getUrl yields none.
    var headerImageUrl = plantingInfoUiSate.url?.getUrl(activity)
    // A different similar type was picked, so its url has to be fetched; on failure the current one is kept
    if (headerImageUrl == null || plantingInfoUiSate.selectedUid != plantingInfoUiSate.uid) {
        val resource = CmsRepository.requestGetStaticUrlMessageNoCache(
            plantingInfoUiSate.selectedUid,
            "name_h5_identify"
        )
        if (resource.status == Status.SUCCESS) {
            // A success whose data has no cmsStaticUrl overwrites the url with null, so the
            // failure toast below is shown even if the entity's own url was set.
            headerImageUrl = resource.data?.cmsStaticUrl?.getUrl(activity)
        }
    }
    // Without a header url no plant is created, because the detail screen needs one.
    if (headerImageUrl != null) {
        myGardenViewModel.addGrowing(
            createPlantMessage = plantingInfoUiSate.toCreatePlantMessage()
        ) {
            // Hidden before branching so the dialog closes on both success and failure.
            loadingDialogVisibleSate.visible = false
            if (it.status == Status.SUCCESS) {
                // The planting info screen is popped first, so going back from the detail screen
                // skips it.
                navHostController.popBackStack()
                // On success, data and its plant are taken as non-null. The detail entity pairs
                // the new plant with the resolved url, so it shows the selected type's image
                // rather than always the entity's own.
                Screen.RecognizeDetail.navigate(
                    navController = navHostController,
                    captureViewModel = captureViewModel,
                    url = RecognizeDetailEntity(
                        cmsName = plantingInfoUiSate.cmsName,
                        plant = it.data!!.plant!!,
                        url = headerImageUrl,
                        diseaseUid = plantingInfoUiSate.diseaseUid,
                        plantSettingInfo = plantingInfoUiSate.plantSettingInfo,
                        originalFile = plantingInfoUiSate.originalFile,
                    )
                )
            } else {
                ToastUtils.showError(
                    R.string.text_failed
                )
            }
        }
    } else {
        // No url was found, so addGrowing is never called and the failure is reported at once.
        loadingDialogVisibleSate.visible = false
        ToastUtils.showError(
            R.string.text_failed
        )
    }
}
