/*
 * Holds the state of the screen where a recognized plant is set up before it is created. The
 * constructor builds a default PlantSettingInfo from the tag engine result and cmsName, and
 * Compose state properties seeded from it hold the user's edits. toCreatePlantMessage copies those
 * edits back into plantSettingInfo and then builds the CreatePlantMessage. Edits reach
 * plantSettingInfo only through that call, so its fields show the defaults until it has run.
 */
package com.zaldanor.android.picturexx.entity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.extensions.getSimilarTypes
import com.zaldanor.android.picturexx.extensions.getDefaultGrowStage
import com.zaldanor.android.picturexx.extensions.getDefaultPlace
import com.zaldanor.android.picturexx.extensions.getDefaultPlatingDate
import com.zaldanor.android.picturexx.utils.PlantUtils
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsStaticUrl
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import com.evberia.generatedAPI.kotlinAPI.garden.PlantCareReminder
import com.evberia.generatedAPI.kotlinAPI.recognize.TagEngineResult
import java.io.File
import java.io.Serializable
import java.util.Date

class PlantingInfoScreenEntity(
  val itemId: Long?,
  val cmsName: CmsName,
  val tagEngineResult: TagEngineResult?,
  val diseaseUid: String?,
  val url: CmsStaticUrl?,
  val originalFile: File
) : Serializable {

  /**
   * The defaults are computed once, at construction. tagEngineResult may be null, and the
   * extension calls take that nullable receiver. A missing main image gives an empty imageUrl.
   */
  val plantSettingInfo: PlantSettingInfo =
    PlantSettingInfo(
      plantingDate = tagEngineResult.getDefaultPlatingDate(cmsName),
      place = tagEngineResult.getDefaultPlace(),
      growthStage = tagEngineResult.getDefaultGrowStage(),
      lastWateringDate = Date(),
      imageUrl = cmsName.mainImage?.imageUrl ?: "",
      name = cmsName.name.preferredName,
      latinName = cmsName.name.latinName
    )

  val similarList = cmsName.getSimilarTypes()
  val uid = cmsName.uid

  var selectedTypeIndex by mutableIntStateOf(0)
  /**
   * The header image, name and uid start from the recognized plant and go straight into the
   * message. They are never written back into plantSettingInfo.
   */
  var selectedHeaderImage by mutableStateOf(plantSettingInfo.imageUrl)
  var selectedName by mutableStateOf(plantSettingInfo.name)
  var selectedUid by mutableStateOf(uid)

  /**
   * These four are the only state values that syncPlantSettingInfo mirrors into plantSettingInfo.
   */
  var platingDate by mutableStateOf(plantSettingInfo.plantingDate)
  var lastWateringDate by mutableStateOf(plantSettingInfo.lastWateringDate)
  var growthStage by mutableStateOf(plantSettingInfo.growthStage)
  var place by mutableStateOf(plantSettingInfo.place)

  /**
   * Returns a string resource id and falls back to the text3 resource when the current stage has
   * no entry in the map.
   */
  fun getGrowStageName(): Int {
    return PlantUtils.growthStageEnumStringMap[growthStage]
      ?: R.string.growit_setdetails_pop_growthstage_text3
  }

  fun getPlaceName(): Int {
    return PlantUtils.placeEnumStringMap[place]
      ?: R.string.growit_setdetails_pop_place_text2
  }

  /**
   * Assigns the same Date objects rather than copies, so plantSettingInfo and this state share
   * them afterwards.
   */
  private fun syncPlantSettingInfo() {
    plantSettingInfo.plantingDate = platingDate
    plantSettingInfo.lastWateringDate = lastWateringDate
    plantSettingInfo.growthStage = growthStage
    plantSettingInfo.place = place
  }

  /**
   * Syncing must come first, or toSettings would serialize the construction-time defaults instead
   * of the edited values. The watering reminder takes lastWateringDate. The fertilizing reminder
   * takes the planting date as its last operation date. Language and country are read from the
   * AppViewModel singleton at call time.
   */
  fun toCreatePlantMessage(): CreatePlantMessage {
    syncPlantSettingInfo()
    return CreatePlantMessage(
      plantUid = selectedUid,
      nickname = selectedName,
      imageUrl = selectedHeaderImage,
      itemId = itemId,
      plantType = PlantType.PLANTED,
      languageCode = AppViewModel.getInstance().languageCode,
      countryCode = AppViewModel.getInstance().countryCode,
      plantSettings = plantSettingInfo.toSettings(),
      plantCareReminders = mutableListOf(
        PlantCareReminder().apply {
          careReminderType = CareReminderType.WATERING
          lastOperateDate = lastWateringDate
        },
        PlantCareReminder().apply {
          careReminderType = CareReminderType.FERTILIZING
          lastOperateDate = platingDate
        }),
    )
  }

}
