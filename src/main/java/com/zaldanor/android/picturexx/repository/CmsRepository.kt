/*
 * Fetches CMS names and static page URLs by uid. Two private builders fill each message with the
 * current language and country codes. Each query has a cached variant, which returns LiveData from
 * SpCacheThenNetworkRequest, and a NoCache variant, which sends the same message with
 * sendMessageBlocking and returns the Resource.
 */
package com.zaldanor.android.picturexx.repository

import androidx.lifecycle.LiveData
import com.zaldanor.base.repository.BaseRepository
import com.zaldanor.base.server.CacheThenNetworkRequest
import com.zaldanor.base.server.SpCacheThenNetworkRequest
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.GetCmsNameMessage
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.GetStaticUrlMessage
import com.zaldanor.network.model.Resource

/**
 * CMS content: a plant's or disease's CMS name and the web pages of CMS items. The NoCache calls
 * block; the others answer from the cache first.
 */
object CmsRepository : BaseRepository() {

    /**
     * Language and country are read on each call, so a changed locale applies from the next
     * request.
     */
    private fun getCmsNameMessage(uid: String) =
        GetCmsNameMessage(uid, AppViewModel.getInstance().languageCode, AppViewModel.getInstance().countryCode)

    /**
     * contentType goes into the message next to uid, so the same uid can have one URL for each
     * content type.
     */
    private fun getStaticUrlMessage(uid: String, contentType: String) =
        GetStaticUrlMessage(uid, contentType, AppViewModel.getInstance().languageCode, AppViewModel.getInstance().countryCode)

    fun requestGetCmsNameMessage(uid: String): LiveData<CacheThenNetworkRequest.ResultData<GetCmsNameMessage>> =
        SpCacheThenNetworkRequest(getCmsNameMessage(uid)).doRequest()

    /**
     * Blocks the calling thread until the server answers.
     */
    fun requestGetCmsNameMessageNoCache(uid: String): Resource<GetCmsNameMessage> =
        appServer.sendMessageBlocking(getCmsNameMessage(uid))

    fun requestGetStaticUrlMessage(uid: String, contentType: String): LiveData<CacheThenNetworkRequest.ResultData<GetStaticUrlMessage>> =
        SpCacheThenNetworkRequest(getStaticUrlMessage(uid, contentType)).doRequest()

    /**
     * Blocks the calling thread until the server answers.
     */
    fun requestGetStaticUrlMessageNoCache(uid: String, contentType: String): Resource<GetStaticUrlMessage> =
        appServer.sendMessageBlocking(getStaticUrlMessage(uid, contentType))
}
