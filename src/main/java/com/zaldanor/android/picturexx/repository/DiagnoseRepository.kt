/*
 * Builds the diagnosis and common-disease requests, stamped with the language and country that
 * AppViewModel holds at call time. diagnoseMessage hands one DiagnoseMessage to
 * appServer.sendMessageBlocking and returns its Resource to the caller. getDiseaseFeedsMessage
 * wraps GetDiseaseFeedsMessage in SpCacheThenNetworkRequest and returns the LiveData from
 * doRequest.
 */
package com.zaldanor.android.picturexx.repository

import androidx.lifecycle.LiveData
import com.zaldanor.base.repository.BaseRepository
import com.zaldanor.base.server.CacheThenNetworkRequest
import com.zaldanor.base.server.SpCacheThenNetworkRequest
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.network.model.Resource
import com.zaldanor.utils.device.NetworkUtils
import com.evberia.generatedAPI.kotlinAPI.diagnosis.DiagnoseMessage
import com.evberia.generatedAPI.kotlinAPI.diagnosis.GetDiseaseFeedsMessage
import java.io.File
import java.util.Date

/**
 * Diagnosis of a sick plant from up to three photos, and the common diseases list.
 */
object DiagnoseRepository : BaseRepository() {

    /** Blocking; photoFrom holds the PhotoFrom code of every capture. */
    fun diagnoseMessage(image0: File?, image1: File?, image2: File?, shootAt: List<Date>?, photoFrom: List<Int>): Resource<DiagnoseMessage> {
        // Any of the three images may be null; they go in order with shootAt and photoFrom. The
        // Wi-Fi state is read once per call and sent along with them.
        return appServer.sendMessageBlocking(
            DiagnoseMessage(
                AppViewModel.getInstance().languageCode,
                AppViewModel.getInstance().countryCode,
                image0,
                image1,
                image2,
                shootAt,
                photoFrom,
                NetworkUtils.isWifiConnected()
            )
        )
    }

    /**
     * The locale is read on each call, so a language change applies from the next request on.
     */
    fun getDiseaseFeedsMessage(): LiveData<CacheThenNetworkRequest.ResultData<GetDiseaseFeedsMessage>> =
        SpCacheThenNetworkRequest(
            GetDiseaseFeedsMessage(AppViewModel.getInstance().languageCode, AppViewModel.getInstance().countryCode)
        ).doRequest()
}
