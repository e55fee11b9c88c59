/*
 * Holds the home screen state for two sections: a monthly checklist of care tips and a paged list
 * of plants to grow, split by filter. Checklist results are cached per month and copied into
 * displayCheckList, while plant pages build up in one snapshot list per filter, with paging
 * progress tracked by an int state per filter. Requests run on the IO dispatcher, and their
 * results are applied on the main thread only if the location and month still match the current
 * selection. A location change clears the checklist cache and reloads both sections, and a
 * planning list change refreshes the added flags on the plant list for the selected filter.
 */
package com.zaldanor.android.picturexx.viewmodel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zaldanor.android.picturexx.entity.CheckListEntity
import com.zaldanor.android.picturexx.entity.WhatToGrowInEntity
import com.zaldanor.android.picturexx.manager.LocationManager
import com.zaldanor.android.picturexx.manager.PlanningManager
import com.zaldanor.android.picturexx.repository.HomeRepository
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.network.model.Status
import com.zaldanor.utils.stability.LogUtils
import com.evberia.generatedAPI.kotlinAPI.careguide.Location
import com.evberia.generatedAPI.kotlinAPI.enums.Month
import com.evberia.generatedAPI.kotlinAPI.enums.PlantInSeasonFilter
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class HomeViewModel : BaseViewModel() {
    /**
     * Holds the filtered checklist for each month at the current location; entries are written
     * only in the main-thread block of fetchFindTipsMessage.
     */
    private val checklistMapCache: MutableMap<Month, List<CheckListEntity>> = ConcurrentHashMap()

    /**
     * All four filters get an entry up front, so the !! lookups in fetchGetPlantsInSeasonMessage
     * find a list; each list grows page by page and is emptied by setWhatToGrowInMonth.
     */
    private val whatToGrowInMapCache =
        mutableStateMapOf<PlantInSeasonFilter, SnapshotStateList<WhatToGrowInEntity>>().apply {
            this[PlantInSeasonFilter.ALL] = mutableStateListOf()
            this[PlantInSeasonFilter.INDOOR] = mutableStateListOf()
            this[PlantInSeasonFilter.OUTDOOR] = mutableStateListOf()
            this[PlantInSeasonFilter.EASY_TO_GROW] = mutableStateListOf()
        }

    /**
     * The list the UI reads; its contents are replaced as a whole, by clear then addAll, from the
     * cache or a fresh response.
     */
    val displayCheckList = mutableStateListOf<CheckListEntity>()
    /**
     * Both month states start at the month of the current date.
     */
    val checklistMonth =
        mutableStateOf<Month>(GrowItDateUtils.getDateMonthEnum(Date()))

    val whatToGrowInMonth =
        mutableStateOf<Month>(GrowItDateUtils.getDateMonthEnum(Date()))

    val whatToGrowInFilterType = mutableStateOf<PlantInSeasonFilter>(PlantInSeasonFilter.ALL)
    /**
     * Resolves the selected filter's list on each read; the fallback is a new empty list that is
     * not held in the cache.
     */
    val currentWhatToGrowInList: SnapshotStateList<WhatToGrowInEntity>
        get() = whatToGrowInMapCache[whatToGrowInFilterType.value] ?: mutableStateListOf()

    /**
     * Holds one WHAT_TO_GROW_* code per filter, all starting at INIT (0); every filter has an
     * entry so the !! reads succeed.
     */
    val whatToGrowInIsRequestState =
        mutableStateMapOf<PlantInSeasonFilter, MutableIntState>(
            PlantInSeasonFilter.ALL to mutableIntStateOf(
                0
            ),
            PlantInSeasonFilter.INDOOR to mutableIntStateOf(
                0
            ),
            PlantInSeasonFilter.OUTDOOR to mutableIntStateOf(
                0
            ),
            PlantInSeasonFilter.EASY_TO_GROW to mutableIntStateOf(
                0
            ),
        )

    init {
        // These observers are removed when the view model is cleared.
        LocationManager.onLocationChangedLiveData.observeUntilCleared {
            // Cached months and loaded pages belong to the old location.
            checklistMapCache.clear()
            // The cache was just cleared, so this always sends a request for the month still
            // selected.
            fetchFindTipsMessage(LocationManager.careGuideLocation, checklistMonth.value)
            // Calling it with the same month empties all filter lists and resets their states,
            // then fetches page 0 again.
            setWhatToGrowInMonth(whatToGrowInMonth.value)
        }

        // Only entities in the selected filter's list are re-marked; hasAdded becomes true when
        // any planning entry has the same uid.
        PlanningManager.planningListLiveData.observeUntilCleared { list ->
            whatToGrowInMapCache[whatToGrowInFilterType.value]?.forEach {
                it.hasAdded = list.any { planning ->
                    planning.uid == it.uid
                }
            }
        }
    }

    private fun fetchFindTipsMessage(location: Location, month: Month) {

        // A month already loaded is shown from the cache with no request; the cache is cleared
        // when the location changes.
        if (checklistMapCache[month] != null) {
            displayCheckList.clear()
            displayCheckList.addAll(checklistMapCache[month]!!)
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                // asFlow turns the repository's LiveData into a flow; responses with error set or
                // with null cmsTips change nothing.
                HomeRepository.requestFindTipsMessage(location, month).asFlow().collect {
                    if (!it.error) {
                        if (it.result?.cmsTips != null) {
                            val checkList = it.result?.cmsTips?.map {
                                // Key and value come from the first tag value of the tag named
                                // EdiblePlant:SeasonalCareTips; a tip lacking that tag or either
                                // string maps to null and is dropped by filterNotNull, so the list
                                // can be shorter than cmsTips.
                                val key =
                                    it.cmsTags.find { tag -> tag.tagName == "EdiblePlant:SeasonalCareTips" }
                                        ?.tagValues?.firstOrNull()?.get("key") as? String
                                val value =
                                    it.cmsTags.find { tag -> tag.tagName == "EdiblePlant:SeasonalCareTips" }
                                        ?.tagValues?.firstOrNull()?.get("value") as? String
                                val image = it.cmsStaticUrl.lightUrl ?: ""
                                // The constructor receives value before key.
                                return@map if (key != null && value != null) CheckListEntity(
                                    value,
                                    key,
                                    image
                                ) else null
                            }?.filterNotNull()

                            if (checkList != null) {
                                // Written on the main thread, and only while the location is the
                                // same; shown only while the month is still the chosen one.
                                launch(Dispatchers.Main) {
                                    if (location == LocationManager.careGuideLocation) {
                                        checklistMapCache[month] = checkList
                                        if (month == checklistMonth.value) {
                                            displayCheckList.clear()
                                            displayCheckList.addAll(checkList)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The filter is switched at once, but a request is made only when that filter's list is empty,
     * so a filter with pages already loaded is shown as it stands.
     */
    fun switchWhatToGrowInFilter(
        type: PlantInSeasonFilter,
        location: Location?,
        month: Month,
    ) {
        whatToGrowInFilterType.value = type
        if (whatToGrowInMapCache[type].isNullOrEmpty()) {
            fetchGetPlantsInSeasonMessage(location, month, type)
        }
    }

    fun fetchGetPlantsInSeasonMessage(
        location: Location?,
        month: Month,
        plantInSeasonFilter: PlantInSeasonFilter,
    ) {
        // A filter already in LOADING is not requested twice; different filters can load at the
        // same time.
        if (whatToGrowInIsRequestState[plantInSeasonFilter]!!.intValue == WHAT_TO_GROW_LOADING) {
            return
        }
        whatToGrowInIsRequestState[plantInSeasonFilter]!!.intValue = WHAT_TO_GROW_LOADING
        // Page number comes from the requested filter's list; e.g. last entity on page 2 gives
        // page 3, an empty list gives page 0.
        val lastEntity = whatToGrowInMapCache[plantInSeasonFilter]?.lastOrNull()
        val pageNumber = (lastEntity?.pageNumber ?: -1) + 1
        LogUtils.e("fetchGetPlantsInSeasonMessage", plantInSeasonFilter.value, pageNumber)
        viewModelScope.launch(Dispatchers.IO) {
            // The page size of 20 is also the threshold used below to decide whether more pages
            // remain.
            val request = HomeRepository.requestGetPlantsInSeasonMessage(
                location,
                pageNumber,
                20,
                month,
                plantInSeasonFilter
            )
            // On failure, or when the data is null, the state goes back to INIT so a later call
            // can retry.
            if (request.status != Status.SUCCESS || request.data?.simpleCmsItems == null) {
                updateLoadingSate(plantInSeasonFilter, WHAT_TO_GROW_INIT)
            } else {
                // Each entity carries the page it came from, which the next call reads to compute
                // its page number; hasAdded is false when the planning list has no value.
                val whatToGrowInList = request.data?.simpleCmsItems?.map {
                    WhatToGrowInEntity(it, pageNumber).apply {
                        hasAdded = PlanningManager.planningListLiveData.value?.any {
                            it.uid == this.uid
                        } ?: false
                    }
                }
                // The cache lists are snapshot state read by Compose, so they are changed on the
                // main thread. A page for a month or location no longer chosen is dropped.
                launch(Dispatchers.Main) {
                    // When the page is dropped here, no state update runs, so the filter stays
                    // LOADING until setWhatToGrowInMonth resets it.
                    if (whatToGrowInList != null && month == whatToGrowInMonth.value && location == LocationManager.careGuideLocation) {
                        whatToGrowInMapCache[plantInSeasonFilter]!!.addAll(whatToGrowInList)
                        // E.g. a page of 20 items gives HAS_MORE, so a later call asks for the
                        // next page; a page of 7 gives NO_MORE.
                        if (whatToGrowInList.size < 20) {
                            updateLoadingSate(plantInSeasonFilter, WHAT_TO_GROW_NO_MORE)
                        } else {
                            updateLoadingSate(plantInSeasonFilter, WHAT_TO_GROW_HAS_MORE)
                        }
                    }
                }
            }
        }
    }

    private fun updateLoadingSate(
        whatToGrowInFilterType: PlantInSeasonFilter,
        loadingSate: Int,
    ) {
        // The state change is posted to the main thread; LOADING is set directly above, so a second
        // call sees it at once.
        MainScope().launch {
            // Writes into the filter's existing MutableIntState, so readers of that state see the
            // new code.
            whatToGrowInIsRequestState[whatToGrowInFilterType]!!.intValue = loadingSate
        }
    }

    fun setChecklistMonth(month: Month) {
        // The month is set before fetching so that the response check month ==
        // checklistMonth.value accepts this request's result.
        checklistMonth.value = month
        fetchFindTipsMessage(LocationManager.careGuideLocation, month)
    }

    fun setWhatToGrowInMonth(month: Month) {
        // Every filter's list is cleared, not only the selected one, so other filters start again
        // from page 0 when switchWhatToGrowInFilter next finds them empty.
        whatToGrowInMapCache.forEach {
            it.value.clear()
        }
        whatToGrowInMonth.value = month
        // Reset to INIT, then one request for the selected filter on the cleared list.
        whatToGrowInIsRequestState.forEach {
            it.value.intValue = WHAT_TO_GROW_INIT
        }
        fetchGetPlantsInSeasonMessage(
            LocationManager.careGuideLocation,
            month,
            whatToGrowInFilterType.value
        )
    }

    fun addWishList(uid: String, name: String, image: String) {
        // Builds a WISHLIST create message with the language and country codes held by
        // AppViewModel.
        PlanningManager.addPlanning(
            CreatePlantMessage(
                uid,
                name,
                image,
                null,
                PlantType.WISHLIST,
                AppViewModel.getInstance().languageCode,
                AppViewModel.getInstance().countryCode,
                null,
                null
            )
        )
    }

    /**
     * Looks up the planning entry by plant uid to get its id; nothing happens when the list has no
     * value or no entry matches.
     */
    fun removeWishList(uid: String) {
        PlanningManager.planningListLiveData.value?.let { list ->
            list.find { it.uid == uid }?.let {
                PlanningManager.removePlanning(it.id, PlantType.WISHLIST)
            }
        }
    }

    /**
     * Codes stored in whatToGrowInIsRequestState: a request moves a filter from INIT or HAS_MORE
     * to LOADING, then to HAS_MORE or NO_MORE, or back to INIT on failure.
     */
    companion object {
        /**
         * Default state, indicating that the current state is not in the process of loading More.
         */
        const val WHAT_TO_GROW_INIT = 0

        /**
         * Indicates that More is currently being loaded.
         */
        const val WHAT_TO_GROW_LOADING = 1


        /**
         * Has more data.
         */
        const val WHAT_TO_GROW_HAS_MORE = 2

        /**
         * No more data.
         */
        const val WHAT_TO_GROW_NO_MORE = 3
    }
}
