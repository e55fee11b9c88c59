/*
 * Holds the planting settings for one plant and turns them into the PlantSetting list sent to the
 * API. Equality and hashing compare dates by their millisecond time and enums by their value, so
 * separate instances with the same instants and values match. equalsWithoutLastWater applies the
 * same test but also ignores the watering date.
 */
package com.zaldanor.android.picturexx.entity

import com.evberia.generatedAPI.kotlinAPI.careguide.PlantSetting
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage
import com.evberia.generatedAPI.kotlinAPI.enums.PlantSettingType
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace
import java.io.Serializable
import java.util.Date

data class PlantSettingInfo(
  var plantingDate: Date,
  var place: PlantingPlace,
  var growthStage: GrowthStage,
  var lastWateringDate: Date,
  var imageUrl: String,
  var name: String,
  var latinName: String
) : Serializable {

  // Deep copy: the dates are duplicated so later edits don't affect this instance.
  fun copy(): PlantSettingInfo {
    // Each enum is rebuilt through fromValue from its value, and the strings are reused as they
    // are.
    return PlantSettingInfo(
      Date(plantingDate.time),
      PlantingPlace.fromValue(place.value),
      GrowthStage.fromValue(growthStage.value),
      Date(lastWateringDate.time),
      imageUrl,
      name,
      latinName
    )
  }

  fun toSettings(): MutableList<PlantSetting> {
    // Only three settings are produced, so lastWateringDate, imageUrl, name and latinName are not
    // included. The planting date is written as epoch milliseconds: a Date at 1700000000000 ms
    // becomes "1700000000000". Place and growth stage are written as the decimal string of their
    // value.
    return mutableListOf(
      PlantSetting().apply {
        plantSettingType = PlantSettingType.PLANT_AT
        settings = plantingDate.time.toString()
      },
      PlantSetting().apply {
        plantSettingType = PlantSettingType.PLACEMENT
        settings = place.value.toString()
      },
      PlantSetting().apply {
        plantSettingType = PlantSettingType.GROWTH_STAGE
        settings = growthStage.value.toString()
      },
    )
  }

  // imageUrl is not part of the comparison.
  override fun equals(other: Any?): Boolean {
    return other is PlantSettingInfo
      && plantingDate.time == other.plantingDate.time
      && place.value == other.place.value
      && growthStage.value == other.growthStage.value
      && lastWateringDate.time == other.lastWateringDate.time
      && name == other.name
      && latinName == other.latinName
  }

  // Uses the same fields as equals.
  override fun hashCode(): Int {
    return java.util.Objects.hash(
      plantingDate.time, place.value, growthStage.value, lastWateringDate.time, name, latinName
    )
  }

  /**
   * Returns true when two instances differ only in lastWateringDate or imageUrl.
   */
  fun equalsWithoutLastWater(other: PlantSettingInfo): Boolean {
    return plantingDate.time == other.plantingDate.time
      && place.value == other.place.value
      && growthStage.value == other.growthStage.value
      && name == other.name
      && latinName == other.latinName
  }
}
