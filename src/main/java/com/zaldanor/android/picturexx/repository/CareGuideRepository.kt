/*
 * Server requests for a plant's care guide. Each builds a message from the app's current language
 * and country codes plus the caller's values, sends it with appServer.sendMessageBlocking and
 * returns the Resource. Both calls block, so run them off the main thread.
 */
package com.zaldanor.android.picturexx.repository

import com.zaldanor.base.repository.BaseRepository
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.network.model.Resource
import com.evberia.generatedAPI.kotlinAPI.careguide.BasicCmsPlantCareMessage
import com.evberia.generatedAPI.kotlinAPI.careguide.FindPlantInsightsMessage
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.careguide.PlantSetting

/**
 * A plant's care guide: insights for its settings and its basic care data. Both calls block.
 */
object CareGuideRepository : BaseRepository() {

    /** Settings that are not known are sent as an empty list. */
    fun requestFindPlantInsightsMessage(
        location: Location?,
        uid: String,
        diseaseUid: String?,
        plantSettings: List<PlantSetting>?
    ): Resource<FindPlantInsightsMessage> {
        // A null plantSettings becomes an empty list. Location and diseaseUid are sent as given,
        // null included.
        return appServer.sendMessageBlocking(
            FindPlantInsightsMessage(
                AppViewModel.getInstance().languageCode,
                AppViewModel.getInstance().countryCode,
                location,
                uid,
                diseaseUid,
                plantSettings ?: emptyList()
            )
        )
    }

    /**
     * No cache is consulted, so every call reaches the server; day may be null.
     */
    fun requestBasicCmsPlantCareMessageNoCache(uid: String, location: Location?, day: String?): Resource<BasicCmsPlantCareMessage> {
        return appServer.sendMessageBlocking(
            BasicCmsPlantCareMessage(
                uid,
                AppViewModel.getInstance().languageCode,
                AppViewModel.getInstance().countryCode,
                location,
                day
            )
        )
    }
}
