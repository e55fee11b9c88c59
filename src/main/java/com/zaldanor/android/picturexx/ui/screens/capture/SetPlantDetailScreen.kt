/*
 * Compose screen where the user edits a plant's settings; system back saves any changes before
 * leaving. SetPlantDetails edits a working copy, and the back handler compares it with the
 * original. If anything differs, it shows a loading dialog and runs up to three requests at once
 * on an IO scope: an image upload with a plant message, a watering-reminder update, and a settings
 * update. When all three finish, it hides the dialog and, on the main thread, returns either the
 * original or the new settings under the result key "settingInfo", then pops the screen.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.zaldanor.android.base.aws.s3.AwsFileUploader
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.PlantSettingInfo
import com.zaldanor.android.picturexx.entity.SetPlantDetailsEntity
import com.zaldanor.android.picturexx.extensions.setResult
import com.zaldanor.android.picturexx.manager.GrowingManager
import com.zaldanor.android.picturexx.manager.ReminderManager
import com.zaldanor.android.picturexx.repository.MyGardenRepository
import com.zaldanor.android.picturexx.ui.components.SetPlantDetails
import com.zaldanor.android.picturexx.ui.components.GlTopAppBar
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.dialog.LoadingDialog
import com.zaldanor.utils.stability.LogUtils
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

@Composable
fun SetPlantDetailScreen(
    navController: NavController,
    plantId: Long,
    oldSettings: PlantSettingInfo
) {
    // Keyed on oldSettings, so a new argument object rebuilds the working copy, while oldSettings
    // stays the baseline for every comparison.
    val newSettings =
        remember(oldSettings) { SetPlantDetailsEntity(oldSettings.copy()) }
    val visibleLoading = rememberVisibleSate(false)
    BackHandler(true) {
        // Runs before every comparison below, so they all read the state after this call.
        newSettings.syncPlantSettingInfo()
        visibleLoading.visible =
            oldSettings.imageUrl != newSettings.plantSettingInfo.imageUrl ||
                oldSettings != newSettings.plantSettingInfo
        // The three async blocks start together, and each yields null when it has nothing to send.
        CoroutineScope(Dispatchers.IO).launch {
            val uploadImageResponse = async {
                // Uploads only when the image path changed. On success the returned URL replaces
                // the local path in newSettings and goes to the plant message; on failure
                // uploadImage returns null, so the block yields null.
                if (oldSettings.imageUrl != newSettings.plantSettingInfo.imageUrl) {
                    uploadImage(newSettings.plantSettingInfo.imageUrl)?.let {
                        newSettings.imageUrl = it
                        MyGardenRepository.requestUpdatePlantMessage(plantId, it)
                    }
                } else null
            }
            val updateWaterTime = async {
                // Compares millisecond timestamps, so picking the same instant again counts as
                // unchanged.
                if (oldSettings.lastWateringDate.time != newSettings.plantSettingInfo.lastWateringDate.time)
                    MyGardenRepository.requestOperatorCareReminderMessage(
                        mutableListOf(plantId),
                        CareReminderType.WATERING,
                        newSettings.plantSettingInfo.lastWateringDate
                    )
                else null
            }
            val response = async {
                // When equalsWithoutLastWater reports a match, no settings request is sent.
                if (oldSettings.equalsWithoutLastWater(newSettings.plantSettingInfo)) {
                    null
                } else {
                    MyGardenRepository.requestUpdatePlantSettingsMessage(
                        plantId,
                        newSettings.plantSettingInfo.toSettings()
                    )
                    // This block yields whatever fetchReminderList returns, so that value, not the
                    // update request's reply, decides whether apiResponse is non-null.
                    ReminderManager.fetchReminderList()
                }
            }
            // All three blocks already run concurrently, so awaiting them in turn waits only as
            // long as the slowest.
            val imgRes = uploadImageResponse.await()
            val updateWaterTimeResponse = updateWaterTime.await()
            val apiResponse = response.await()
            visibleLoading.visible = false
            // The screen passes back the settings it was opened with when all three requests were
            // skipped. That happens when nothing changed, or when the image upload failed and
            // nothing else differed.
            when {
                imgRes == null && updateWaterTimeResponse == null && apiResponse == null -> {
                    launch(Dispatchers.Main) {
                        navController.setResult(oldSettings, "settingInfo")
                        navController.popBackStack()
                    }
                }
                else -> {
                    // Reached when any block returned non-null. For example, if only the watering
                    // date moved, the new settings, including that date, are stored in
                    // GrowingManager and passed back.
                    GrowingManager.replaceItem(plantId, newSettings.plantSettingInfo)
                    ReminderManager.fetchReminderList()
                    launch(Dispatchers.Main) {
                        navController.setResult(
                            newSettings.plantSettingInfo,
                            "settingInfo"
                        )
                        navController.popBackStack()
                    }
                }
            }
        }
    }
    Scaffold(
        topBar = {
            GlTopAppBar(title = getSr(R.string.growit_setdetails_title), navController = navController)
        }, content = {
            Column(Modifier.padding(it)) {
                SetPlantDetails(newSettings)
            }
        }
    )
    LoadingDialog(visibleSate = visibleLoading)
}

// Blocks the calling thread until the upload finishes; returns null on error.
private fun uploadImage(image: String): String? {
    // A latch of one lets whichever callback runs first release the await. imageUrl is written
    // before countDown, so the read after await sees it.
    val countDownLatch = CountDownLatch(1)
    var imageUrl: String? = null
    AwsFileUploader.uploadImageFile(
        image,
        "plant/settings",
        object : AwsFileUploader.ResultListener {
            override fun onError(msg: String?) {
                LogUtils.e("uploadImage", msg)
                countDownLatch.countDown()
            }

            override fun onSuccess(str: String?) {
                // A null str on success returns null, which the caller treats like a failed
                // upload.
                LogUtils.e("uploadImage", str)
                imageUrl = str
                countDownLatch.countDown()
            }
        })
    // Blocks the calling thread, so callers must run off the main thread, as the back handler does
    // on Dispatchers.IO.
    countDownLatch.await()
    return imageUrl
}
