/*
 * Holds the disease feed list as Compose state, which starts as loading and is filled by one fetch
 * launched on the IO dispatcher when the view model is built. The fetch collects the repository's
 * LiveData as a flow and turns each emission into an error or a success result. The three helpers
 * work on the list the UI reads from that state: they group feeds by category id and order them by
 * category sort, or filter by one category.
 */
package com.zaldanor.android.picturexx.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zaldanor.android.picturexx.repository.DiagnoseRepository
import com.zaldanor.base.entity.RequestResult
import com.zaldanor.base.viewmodel.BaseViewModel
import com.evberia.generatedAPI.kotlinAPI.diagnosis.DiseaseCategory
import com.evberia.generatedAPI.kotlinAPI.diagnosis.DiseaseFeeds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DiagnoseViewModel : BaseViewModel() {

    val diseaseFeedsMessageResult = mutableStateOf(RequestResult.loading<List<DiseaseFeeds>>())

    suspend fun fetchDiseaseFeedsMessage() {
        val result = DiagnoseRepository.getDiseaseFeedsMessage().asFlow()

        result.collect { data ->
            if (data.error) {
                diseaseFeedsMessageResult.value = RequestResult.error()
            } else {
                // A successful response with no result or no feed list becomes an empty success,
                // not an error.
                val diseaseFeedsList = data.result?.diseaseFeeds ?: ArrayList()
                diseaseFeedsMessageResult.value = RequestResult.success(diseaseFeedsList)
            }
        }
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            fetchDiseaseFeedsMessage()
        }
    }

    fun groupDiseases(data: List<DiseaseFeeds>): List<DiseaseFeeds> {
        // Feeds with a null category share one group keyed by null; for example, ids A, B, A give
        // groups A:[f1, f3] and B:[f2], and the method returns [f1, f2] ordered by sort, with null
        // sort values first.
        val groupedData = data.groupBy { it.diseaseCategory?.categoryId }
        val firstDiseaseFeeds = groupedData.values.map { it.firstOrNull() }
        return firstDiseaseFeeds.filterNotNull().sortedBy { it.diseaseCategory?.sort }
    }

    fun getDiseaseCategoryList(data: List<DiseaseFeeds>): List<DiseaseCategory> {
        val groupedData = data.groupBy { it.diseaseCategory?.categoryId }
        return groupedData.values
            .mapNotNull { it.firstOrNull() }
            .sortedBy { it.diseaseCategory?.sort }
            .mapNotNull { it.diseaseCategory }
    }

    fun getDiseaseFeedsListByCategory(
        data: List<DiseaseFeeds>,
        category: DiseaseCategory
    ): List<DiseaseFeeds> {
        // A category with a null id matches every feed whose category or category id is null.
        return data.filter { it.diseaseCategory?.categoryId == category.categoryId }
    }
}
