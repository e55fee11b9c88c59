package com.zaldanor.android.picturexx.manager

import androidx.lifecycle.asFlow
import com.zaldanor.android.picturexx.js.jsentity.JSExplore
import com.zaldanor.android.picturexx.repository.ExploreRepository
import com.evberia.generatedAPI.kotlinAPI.careguide.CareGuideExplore
import com.evberia.generatedAPI.kotlinAPI.enums.ExploreCategory
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

object ExploreManager {
    private var careGuideExplore: List<CareGuideExplore>? = null

    fun setCareGuideExplore(list: List<CareGuideExplore>) {
        ExploreManager.careGuideExplore = ArrayList(list)
    }

    suspend fun getJSExplore(): List<JSExplore> {
        // Load the explore list once when nothing is cached yet
        runBlocking {
            if (careGuideExplore == null) {
                // Only the first value the flow emits (cache or network) is used; a null result
                // leaves the cache null, so the next call tries again.
                val result = ExploreRepository.getCareGuideExploreMessage(1, ExploreCategory.CARE_GUIDE_EXPLORE).asFlow().first().result
                careGuideExplore = result?.careGuideExploreList
            }
        }
        // Returns an empty list when nothing could be loaded.
        return careGuideExplore?.map {
            JSExplore(it.feedsId, it.title, it.mainImageUrl, it.linkUrl)
        } ?: listOf()
    }
}
