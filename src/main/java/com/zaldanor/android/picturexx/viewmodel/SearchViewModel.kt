/*
 * Holds the state for a plant search screen: a saved history of recent queries, a top search list
 * loaded once at creation, and a cache of user search results keyed by query text. Each result is
 * a SearchEntity whose like flag shows whether the planning list holds the same uid. The flag is
 * set when results are built and refreshed whenever that list changes. User searches run on one
 * background worker, and a queued search is skipped if a newer query has replaced it. Wish list
 * changes go through PlanningManager, and its updates come back here through the observer.
 */
package com.zaldanor.android.picturexx.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zaldanor.android.picturexx.entity.SearchEntity
import com.zaldanor.android.picturexx.manager.PlanningManager
import com.zaldanor.android.picturexx.repository.SearchRepository
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.base.viewmodel.BaseViewModel
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.CreatePlantMessage
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchViewModel : BaseViewModel() {

    /**
     * When the history is full, adding a new query drops the last (oldest) entry.
     */
    private val maxSearchHistorySize = 10

    val searchHistory: SnapshotStateList<String> = mutableStateListOf<String>()
    val topSearchList: SnapshotStateList<SearchEntity> = mutableStateListOf<SearchEntity>()
    /**
     * An entry is written only after a successful response, so failed queries stay absent and are
     * requested again on the next call.
     */
    val userSearchCache: SnapshotStateMap<String, List<SearchEntity>> = mutableStateMapOf<String, List<SearchEntity>>()

    /**
     * Holds the latest key given to fetchUserSearchList, so queued tasks can tell whether their
     * query has been replaced.
     */
    var currentSearchText: MutableState<String> = mutableStateOf("")

    init {
        fetchTopSearchList()
        searchHistory.addAll(GrowItSp.searchList ?: listOf())

        // Keep the "like" flags of shown results in sync with the planning list
        PlanningManager.planningListLiveData.observeUntilCleared { planningList ->
            topSearchList.forEach { entity ->
                entity.isLike = planningList.any { it.uid == entity.uid }
            }
            // Cached lists are updated in place, so entities already on screen get the new flag
            // without the map entries being replaced.
            userSearchCache.values.forEach {
                it.forEach { entity ->
                    entity.isLike = planningList.any { it.uid == entity.uid }
                }
            }
        }
    }

    /**
     * Empty text and text already in the history are ignored, so a repeated query keeps its
     * position. Example: with 10 entries, adding "rose" removes the tenth, puts "rose" at index 0
     * and saves the list.
     */
    fun addSearchHistory(text: String) {
        if (text.isNotEmpty()) {
            if (!searchHistory.contains(text)) {
                if (searchHistory.size >= maxSearchHistorySize) {
                    searchHistory.removeLast()
                }
                searchHistory.add(0, text)

                GrowItSp.saveSearchList(searchHistory)
            }
        }
    }

    fun clearSearchHistory() {
        searchHistory.clear()
        GrowItSp.saveSearchList(searchHistory)
    }

    private fun fetchTopSearchList() {
        viewModelScope.launch(Dispatchers.IO) {
            SearchRepository.requestGetTopSearchListMessage().asFlow().collect { res ->
                if (res.error.not()) {
                    // The list is cleared only on a response without an error, so a failed request
                    // leaves the previous entries in place.
                    topSearchList.clear()
                    val newList = res.result?.simpleCmsItems?.map { item ->
                        return@map SearchEntity(item.uid, item.mainImageUrl, item.commonName, item.latinName).apply {
                            // If the planning list is not loaded yet, the flag starts as false and
                            // the observer in init corrects it later.
                            isLike = PlanningManager.planningListLiveData.value?.any { it.uid == item.uid } ?: false
                        }
                    } ?: arrayListOf()
                    topSearchList.addAll(newList)
                }
            }
        }
    }

    // Single worker, so user searches run one after another
    private val searchThread = Executors.newSingleThreadExecutor()

    override fun onCleared() {
        super.onCleared()
        searchThread.shutdown()
    }

    fun fetchUserSearchList(key: String) {
        currentSearchText.value = key
        searchThread.execute {
            // Example: typing "ro" and then "ros" queues two tasks. When the "ro" task runs, the
            // current text is "ros", so it returns without making a request.
            if (key != currentSearchText.value) {
                return@execute
            }
            if (!userSearchCache.containsKey(key)) {
                // The request runs on the worker thread itself, so the next queued search waits
                // until this one finishes.
                val res = SearchRepository.requestSearch(key)
                if (res.status == com.zaldanor.network.model.Status.SUCCESS) {
                    userSearchCache[key] = res.data?.indexModels?.mapNotNull { model ->
                        return@mapNotNull SearchEntity(model.uid, model.mainImageUrl, model.commonNames.firstOrNull() ?: "", model.latinName).apply {
                            isLike = PlanningManager.planningListLiveData.value?.any { it.uid == model.uid } ?: false
                        }
                    } ?: arrayListOf()
                }
            }
        }
    }

    fun addWishList(uid: String, name: String, image: String) {
        PlanningManager.addPlanning(CreatePlantMessage(uid, name, image, itemId = null, plantSettings = null, plantCareReminders = null, plantType = PlantType.WISHLIST, languageCode = AppViewModel.instance.languageCode, countryCode = AppViewModel.instance.countryCode))
    }

    fun removeWishList(uid: String) {
        // Finds the planning entry by uid to get its id. If no entry matches or the list is not
        // loaded, nothing is removed.
        PlanningManager.planningListLiveData.value?.firstOrNull { it.uid == uid }?.let {
            PlanningManager.removePlanning(it.id, PlantType.WISHLIST)
        }
    }
}
