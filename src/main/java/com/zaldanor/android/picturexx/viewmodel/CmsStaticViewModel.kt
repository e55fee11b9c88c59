/*
 * Exposes a Compose state that starts as loading and is then updated with each result of a CMS
 * static-URL request, whose LiveData is collected as a flow.
 */
package com.zaldanor.android.picturexx.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.lifecycle.asFlow
import com.zaldanor.android.picturexx.repository.CmsRepository
import com.zaldanor.base.entity.RequestResult
import com.zaldanor.base.server.CacheThenNetworkRequest
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.GetStaticUrlMessage

class CmsStaticViewModel: BaseViewModel()  {
    @Composable
    fun getCmsStaticUrl(uid: String, contentType: String) : State<RequestResult<CacheThenNetworkRequest.ResultData<GetStaticUrlMessage>>> {
        val data = RequestResult.loading<CacheThenNetworkRequest.ResultData<GetStaticUrlMessage>>()
        // A change of uid or contentType restarts this producer, cancelling the previous
        // collection and sending a new request.
        return produceState(data, contentType, uid) {
            CmsRepository.requestGetStaticUrlMessage(uid = uid, contentType = contentType)
                .asFlow().collect {
                    // Each emission replaces the state, so later results overwrite earlier ones;
                    // an error emission drops its payload and becomes a generic exception.
                    if (it.error) {
                        value = RequestResult.error(Exception("request error"))
                    } else {
                        value = RequestResult.success(it)
                    }
                }
        }
    }
}
