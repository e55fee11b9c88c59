/*
 * Wraps a PlantSettingInfo in Compose-observable editable fields seeded from it; edits stay in
 * those fields until syncPlantSettingInfo writes them back. toCreatePlantMessage builds a
 * create-plant request from the current fields, with locale codes read from the AppViewModel
 * singleton. copy re-seeds from the shared PlantSettingInfo, so it reflects only synced values,
 * and equals compares edited fields plus name and latin name to detect changes.
 */
package com.zaldanor.android.picturexx.entity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaldanor.base.viewmodel.AppViewModel
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import com.evberia.generatedAPI.kotlinAPI.garden.PlantCareReminder
import java.io.Serializable

class SetPlantDetailsEntity(val plantSettingInfo: PlantSettingInfo) :
    Serializable {

    var plantingDate by mutableStateOf(plantSettingInfo.plantingDate)
    var place by mutableStateOf(plantSettingInfo.place)
    var growthStage by mutableStateOf(plantSettingInfo.growthStage)
    var lastWateringDate by mutableStateOf(plantSettingInfo.lastWateringDate)
    var imageUrl by mutableStateOf(plantSettingInfo.imageUrl)

    fun syncPlantSettingInfo() {
        plantSettingInfo.plantingDate = plantingDate
        plantSettingInfo.lastWateringDate = lastWateringDate
        plantSettingInfo.growthStage = growthStage
        plantSettingInfo.place = place
        plantSettingInfo.imageUrl = imageUrl
    }

    fun toCreatePlantMessage(uid: String): CreatePlantMessage {
        val careReminders = mutableListOf(
            PlantCareReminder().apply {
                careReminderType = CareReminderType.WATERING
                lastOperateDate = lastWateringDate
            },
            PlantCareReminder().apply {
                careReminderType = CareReminderType.FERTILIZING
                // The fertilizing reminder starts from plantingDate, since no separate fertilizing
                // date is kept.
                lastOperateDate = plantingDate
            },
        )

        return CreatePlantMessage(
            plantUid = uid,
            nickname = plantSettingInfo.name,
            imageUrl = imageUrl,
            itemId = null,
            plantType = PlantType.PLANTED,
            languageCode = AppViewModel.getInstance().languageCode,
            countryCode = AppViewModel.getInstance().countryCode,
            plantSettings = plantSettingInfo.toSettings(),
            plantCareReminders = careReminders
        )
    }

    /**
     * Shares the same PlantSettingInfo instance, so unsynced edits in this entity are not carried
     * over.
     */
    fun copy() = SetPlantDetailsEntity(plantSettingInfo)

    /**
     * Overloads rather than overrides Any.equals, so only calls with a SetPlantDetailsEntity-typed
     * argument reach it; dates compare by epoch millis.
     */
    fun equals(other: SetPlantDetailsEntity) =
        plantingDate.time == other.plantingDate.time &&
                place.value == other.place.value &&
                growthStage.value == other.growthStage.value &&
                lastWateringDate.time == other.lastWateringDate.time &&
                imageUrl == other.imageUrl &&
                plantSettingInfo.name == other.plantSettingInfo.name &&
                plantSettingInfo.latinName == other.plantSettingInfo.latinName
}
