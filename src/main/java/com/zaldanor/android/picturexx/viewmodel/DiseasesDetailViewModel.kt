/*
 * Loads one disease detail record for a uid and exposes it to Compose as State. produceState
 * starts at loading and reruns its producer when uid changes. The producer collects the CMS
 * repository's LiveData as a flow and maps each emission: an error flag or a missing cmsName
 * becomes an error, and anything else goes through parseCmsName. That function builds the entity
 * from the common name, the main image, the symptom summary tag and the markdown sections produced
 * by DiagnoseUtils.
 */
package com.zaldanor.android.picturexx.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.lifecycle.asFlow
import com.zaldanor.android.picturexx.entity.DiseasesDetailEntity
import com.zaldanor.android.picturexx.repository.CmsRepository
import com.zaldanor.android.picturexx.ui.components.MarkDownText
import com.zaldanor.android.picturexx.utils.DiagnoseUtils
import com.zaldanor.base.entity.RequestResult
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName

class DiseasesDetailViewModel : BaseViewModel() {
    /**
     * Must be called from composition, because produceState is itself composable.
     */
    @Composable
    fun getDetailData(uid: String): State<RequestResult<DiseasesDetailEntity>> {
        return produceState(RequestResult.loading(), uid) {
            val result =
                CmsRepository.requestGetCmsNameMessage(uid).asFlow()

            result.collect { data ->
                if (data.error) {
                    value = RequestResult.error()
                } else {
                    val cmsName = data.result?.cmsName
                    if (cmsName != null) {
                        value = RequestResult.success(parseCmsName(cmsName))
                    } else {
                        value = RequestResult.error()
                    }
                }
            }
        }
    }

    private fun parseCmsName(cmsName: CmsName): DiseasesDetailEntity {
        // Uses the first common name, or the preferred name when the list is null or empty.
        val commonName = cmsName.name.commonNames?.firstOrNull() ?: cmsName.name.preferredName
        // A missing image yields an empty url rather than null.
        val imageUrl = cmsName.mainImage?.imageUrl ?: ""
        // Reads the "value" entry of the first value map of the first tag named SymptomSummary; if
        // any step is missing, summary stays null.
        val summaryDocumentValue =
            cmsName.tags?.firstOrNull { it.tagName == "SymptomSummary" }?.tagValues?.firstOrNull()
                ?.get("value")
        val summary = summaryDocumentValue?.let {
            MarkDownText(it as String)
        }
        val markdownList = DiagnoseUtils.parseResultToMarkdown(cmsName)

        return DiseasesDetailEntity(imageUrl, commonName, summary, markdownList)
    }

}
