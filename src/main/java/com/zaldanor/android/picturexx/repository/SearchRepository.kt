/*
 * Serves plant search through two different transports. The top-search list comes from a
 * cache-then-network request delivered as LiveData, while free-text search goes synchronously to a
 * second server built from a configured host. Both methods read the locale codes from
 * AppViewModel.
 */
package com.zaldanor.android.picturexx.repository

import androidx.lifecycle.LiveData
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.base.repository.BaseRepository
import com.zaldanor.base.server.CacheThenNetworkRequest
import com.zaldanor.base.server.SpCacheThenNetworkRequest
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.cmssearch.generatedAPI.kotlinAPI.cmssearch.CmsSearchMessage
import com.zaldanor.cmssearch.generatedAPI.kotlinAPI.enums.EntranceType
import com.zaldanor.network.ApiServer
import com.zaldanor.network.model.Resource
import com.evberia.generatedAPI.kotlinAPI.careguide.GetTopSearchListMessage

object SearchRepository : BaseRepository() {

    /**
     * Kept apart from the inherited appServer. It is assigned once in init, because Kotlin runs an
     * object's initializer a single time on first access, so the configured host stays fixed for
     * the rest of the process.
     */
    private  val searchAppServer: ApiServer

    // search requests go to a separate host taken from the app config
    init {
        val host = AppContext.getConfig("CMS_SEARCH_HOST")
        searchAppServer = ApiServer.Builder()
            .host(host)
            .build()
    }

    fun requestGetTopSearchListMessage(): LiveData<CacheThenNetworkRequest.ResultData<GetTopSearchListMessage>> {
        // Does not go through searchAppServer. SpCacheThenNetworkRequest carries out the request,
        // and its LiveData is returned to the caller.
        return SpCacheThenNetworkRequest(
            GetTopSearchListMessage(
                languageCode = AppViewModel.getInstance().languageCode,
                countryCode = AppViewModel.getInstance().countryCode
            )
        ).doRequest()
    }

    fun requestSearch(text: String): Resource<CmsSearchMessage> {
        // entranceType is fixed to PLANTS, so every search from here is scoped the same way.
        return searchAppServer.sendMessageBlocking(
            CmsSearchMessage(
                text = text,
                languageCode = AppViewModel.getInstance().languageCode,
                countryCode = AppViewModel.getInstance().countryCode,
                entranceType = EntranceType.PLANTS
            )
        )
    }
}
