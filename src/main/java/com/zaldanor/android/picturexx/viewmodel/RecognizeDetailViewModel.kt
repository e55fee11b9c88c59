/*
 * Builds the startup parameters for the recognize detail screen as Compose state and caches each
 * finished result in a map keyed by CMS uid and plant settings. On a cache hit the stored result
 * is returned at once in remembered state. On a miss, produceState starts in loading, and an IO
 * coroutine gathers the location, locality, current day and month. It then asks
 * JsStartupParamsManager for the parameters, publishes them as success and stores them for later
 * calls.
 */
package com.zaldanor.android.picturexx.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import com.zaldanor.android.picturexx.js.jsentity.JsStartParams
import com.zaldanor.android.picturexx.manager.JsStartupParamsManager
import com.zaldanor.android.picturexx.manager.LocationManager
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.base.entity.RequestResult
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import com.evberia.generatedAPI.kotlinAPI.careguide.PlantSetting
import com.evberia.generatedAPI.kotlinAPI.garden.Plant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class RecognizeDetailViewModel : BaseViewModel() {

    /**
     * A concurrent map is used because entries are written from an IO coroutine while composition
     * reads them.
     */
    private val cache: MutableMap<String, RequestResult<JsStartParams>> = ConcurrentHashMap()

    @Composable
    fun getStartupParams(
        cmsName: CmsName,
        plant: Plant,
        plantSettings: List<PlantSetting>?,
        diseaseUid: String?
    ): State<RequestResult<JsStartParams>> {
        val settings = plantSettings?.map { it.settings }
        // The key joins the uid with the settings list's string form, for example uid plus "[a,
        // b]", or "null" when no settings are given; plant and diseaseUid are not part of it.
        val key = "${cmsName.uid}$settings"
        if (cache.containsKey(key)) {
            return remember(key) {
                mutableStateOf(cache[key]!!)
            }
        }
        // Starts as loading and reruns its producer only when the key changes.
        return produceState(initialValue = RequestResult.loading(), key) {
            launch(Dispatchers.IO) {
                val careGuideLocation = LocationManager.careGuideLocation
                val locality = LocationManager.onLocationChangedLiveData.value?.locality
                val date = GrowItDateUtils.getDay(Date())
                val month = GrowItDateUtils.getDateMonthEnum(Date())
                val plantSettingsKt: MutableList<PlantSetting> = mutableListOf()
                // Null settings leave this list empty, so the manager always receives a list.
                plantSettings?.forEach {
                    plantSettingsKt.add(it)
                }
                val startupParams = JsStartupParamsManager.getRecognizeStartupParams(
                    uid = cmsName.uid,
                    location = careGuideLocation,
                    local = locality,
                    day = date,
                    month = month,
                    plant = plant,
                    diseaseUid = diseaseUid,
                    plantSettings = plantSettingsKt,
                    cmsName = cmsName
                )
                this@produceState.value = RequestResult.success(startupParams)
                cache[key] = this@produceState.value
            }
        }
    }

}
