/*
 * Loads three explore categories as soon as the view model is created and mirrors each successful
 * result into its own Compose state list, which screens read directly. Each category runs in its
 * own IO coroutine that collects the repository's LiveData as a flow, then switches to the main
 * thread to replace that list's contents. The care-guide list is also passed to ExploreManager
 * after each update. getFeaturedCollections trims any of these lists to a leading slice for
 * display.
 */
package com.zaldanor.android.picturexx.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zaldanor.android.picturexx.manager.ExploreManager
import com.zaldanor.android.picturexx.repository.ExploreRepository
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.utils.stability.LogUtils
import com.evberia.generatedAPI.kotlinAPI.careguide.CareGuideExplore
import com.evberia.generatedAPI.kotlinAPI.enums.ExploreCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.min

class ExploreViewModel : BaseViewModel() {
    val homePageItems = mutableStateListOf<CareGuideExplore>()
    val homePageExplore = mutableStateListOf<CareGuideExplore>()
    val careGuideExplore = mutableStateListOf<CareGuideExplore>()

    init {
        fetchCareGuideExploreMessage()
    }

    private fun fetchCareGuideExploreMessage() {
        // Each category gets a separate coroutine, so the three loads run concurrently, can finish
        // in any order, and each writes only its own list.
        listOf(ExploreCategory.HOME_PAGE_ITEMS, ExploreCategory.HOME_PAGE_EXPLORE, ExploreCategory.CARE_GUIDE_EXPLORE).forEach { category ->
            LogUtils.e("ExploreViewModel forEach", category)
            viewModelScope.launch(Dispatchers.IO) {
                ExploreRepository.getCareGuideExploreMessage(1, category).asFlow().collect {
                    LogUtils.e("ExploreViewModel", category)
                    // Error emissions are ignored, so the list keeps whatever it held before
                    // instead of being emptied.
                    if (!it.error) {
                        // UI state lists are updated on the main thread
                        launch(Dispatchers.Main) {
                            if (category == ExploreCategory.HOME_PAGE_ITEMS) {
                                // Clearing then adding replaces the whole list on each emission,
                                // and a null result leaves it empty.
                                homePageItems.clear()
                                homePageItems.addAll(it.result?.careGuideExploreList ?: emptyList())
                            } else if (category == ExploreCategory.HOME_PAGE_EXPLORE) {
                                homePageExplore.clear()
                                homePageExplore.addAll(it.result?.careGuideExploreList ?: emptyList())
                            } else if (category == ExploreCategory.CARE_GUIDE_EXPLORE) {
                                careGuideExplore.clear()
                                careGuideExplore.addAll(it.result?.careGuideExploreList ?: emptyList())
                                // The manager keeps a copy of this list.
                                ExploreManager.setCareGuideExplore(careGuideExplore)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a view of the first count items, or the whole list when count is null; count 3 with
     * 10 items gives items 0 to 2, count 12 with 5 items gives all 5, and count must not be
     * negative.
     */
    fun getFeaturedCollections(count: Int?, careGuideExploreList: List<CareGuideExplore>): List<CareGuideExplore> {
        return careGuideExploreList.subList(0, min(count ?: careGuideExploreList.size, careGuideExploreList.size))
    }

}
