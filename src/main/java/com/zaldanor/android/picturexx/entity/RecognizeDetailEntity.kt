/*
 * Bundles a recognized plant's cmsName, Plant, url and settings. name() and latinName() read from
 * plantSettingInfo, not from cmsName.
 */
package com.zaldanor.android.picturexx.entity

import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import com.evberia.generatedAPI.kotlinAPI.garden.Plant
import java.io.File

data class RecognizeDetailEntity(
  val cmsName: CmsName,
  val plant: Plant,
  val url: String,
  val diseaseUid: String?,
  val plantSettingInfo: PlantSettingInfo,
  val originalFile: File
) {
  fun name() = plantSettingInfo.name

  fun latinName() = plantSettingInfo.latinName
}
