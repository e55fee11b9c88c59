/*
 * Requests one page of Explore care guides for an optional category through
 * SpCacheThenNetworkRequest, and returns its doRequest LiveData.
 */
package com.zaldanor.android.picturexx.repository

import androidx.lifecycle.LiveData
import com.zaldanor.base.repository.BaseRepository
import com.zaldanor.base.server.CacheThenNetworkRequest
import com.zaldanor.base.server.SpCacheThenNetworkRequest
import com.zaldanor.base.viewmodel.AppViewModel
import com.evberia.generatedAPI.kotlinAPI.careguide.GetCareGuideExploreMessage
import com.evberia.generatedAPI.kotlinAPI.enums.ExploreCategory

/**
 * The Explore page's guides and collections.
 */
object ExploreRepository : BaseRepository() {

    /**
     * Only languageCode is sent, with no country code, unlike the diagnose requests; a null
     * category is passed on as it is.
     */
    fun getCareGuideExploreMessage(page: Int, category: ExploreCategory?): LiveData<CacheThenNetworkRequest.ResultData<GetCareGuideExploreMessage>> =
        SpCacheThenNetworkRequest(
            GetCareGuideExploreMessage(AppViewModel.getInstance().languageCode, page, category)
        ).doRequest()
}
