/*
 * Loads a detail entity for a uid into Compose state and keeps finished results in memory.
 * getDetail returns a remembered success state on a cache hit; otherwise produceState starts at
 * loading and an IO coroutine calls getUidDetailInternal, which runs the CMS name lookup and the
 * JS startup-parameter fetch concurrently and pairs their results. Only successful entities are
 * cached, under the uid.
 */
package com.zaldanor.android.picturexx.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope

import com.zaldanor.android.picturexx.entity.SearchDetailEntity
import com.zaldanor.android.picturexx.manager.JsStartupParamsManager
import com.zaldanor.android.picturexx.manager.LocationManager
import com.zaldanor.android.picturexx.repository.CmsRepository
import com.zaldanor.base.entity.RequestResult
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.network.model.Status
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.enums.Month
import com.evberia.generatedAPI.kotlinAPI.garden.Plant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ConcurrentHashMap

class CmsViewModel : BaseViewModel() {
    /**
     * Keyed by uid only; a concurrent map because it is written from the IO coroutine while
     * composition reads it.
     */
    private val cache: MutableMap<String, SearchDetailEntity> = ConcurrentHashMap()

    @Composable
    fun getDetail(
        uid: String,
        location: Location?,
        day: String?,
        month: Month,
        plant: Plant?
    ): State<RequestResult<SearchDetailEntity?>> {
        if (cache.containsKey(uid)) {
            return remember(uid, day) {
                mutableStateOf(RequestResult.success(cache[uid]))
            }
        }
        // Only uid and day restart the producer; changes to location, month or plant alone keep
        // the running or finished result.
        return produceState(initialValue = RequestResult.loading<SearchDetailEntity?>(), uid, day) {
            launch(Dispatchers.IO) {
                // Takes the latest known locality at launch time; it is null if no location has
                // been published yet.
                val locationRequest = LocationManager.onLocationChangedLiveData.value
                val r = getUidDetailInternal(uid, location, locationRequest?.locality, day, month, plant)
                if (r != null) {
                    cache[uid] = r
                    value = RequestResult.success(r)
                } else {
                    // Failures are not cached, so the next uid or day change retries.
                    value = RequestResult.error<SearchDetailEntity>()
                }
            }
        }
    }

    private suspend fun getUidDetailInternal(
        uid: String,
        location: Location?,
        local: String?,
        day: String?,
        month: Month,
        plant: Plant?
    ): SearchDetailEntity? {
        return runBlocking {
            // CMS name and JS start params are fetched in parallel
            val getUidRequest = async {
                CmsRepository.requestGetCmsNameMessageNoCache(uid)
            }
            val jsStartParamsRequest = async {
                JsStartupParamsManager.getStartupParams(uid, location, local, day, month, plant)
            }

            // Both requests are already running, so awaiting the params first costs nothing;
            // runBlocking returns only after both finish.
            val jsStartParams = jsStartParamsRequest.await()

            val r = getUidRequest.await()
            // Yields null unless the CMS call succeeds and carries a cmsName.
            if (r.status == Status.SUCCESS) {
                val uidRes = r.data
                val cmsName = uidRes?.cmsName
                if (cmsName != null) {
                    SearchDetailEntity(cmsName, jsStartParams)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }
}
