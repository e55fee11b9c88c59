/*
 * Sends this device's identifiers and locale details to the user repository when a data-collect
 * message is posted through the router. post() ignores other request types and launches a
 * background coroutine, then returns at once and gives the caller no result. The coroutine takes
 * the id from the request or polls Adjust for one, logs an event if none turns up, and blanks the
 * id when cookie control reports false. It then builds a nested DeviceInfo, makes a blocking
 * update call and logs the outcome by status.
 */
package com.zaldanor.base.handler

import com.zaldanor.android.adjust.GlAdjust
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.agreement.IsCookieControlEnabledRequest
import com.zaldanor.android.core.route.analysis.DataCollectMessageRequest
import com.zaldanor.android.core.route.analysis.LogEventRequest
import com.zaldanor.android.core.route.analysis.UrlTracking
import com.zaldanor.android.core.utils.data.PersistData
import com.zaldanor.android.ui.base.LocaleManager
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.base.utils.SystemUtil
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.DeviceType
import com.zaldanor.component.generatedAPI.kotlinAPI.user.AndroidDeviceData
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceDetailInfo
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.network.model.Status
import com.zaldanor.utils.stability.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DataCollectMessageHandler : RouteHandler<Boolean> {

    override fun getUrl(): String {
        return UrlTracking.URL_DATA_COLLECT_MESSAGE
    }

    // Waits briefly before each attempt, retrying while the Adjust id is still empty.
    private suspend fun delayGetAdjustId(count: Int = 3): String? {
        // With the default count of 3, this makes up to four attempts, so the total wait is at
        // most about 4 seconds (4 × 500 ms, plus at most 500 ms for each lookup).
        delay(500)
        val adid = GlAdjust.getAdid()
        // The recursion stops when count reaches 0, and the last lookup is then returned even if
        // it is null or empty: count 3 goes to 2, 1 and 0.
        return if (adid.isNullOrEmpty() && count > 0) {
            delayGetAdjustId(count - 1)
        } else {
            adid
        }
    }

    override fun post(request: RouteRequest<Boolean>) {
        if (request !is DataCollectMessageRequest) return
        // The scope is created for this call and nothing here cancels it, so the delays and the
        // blocking repository call run on IO threads independent of any screen.
        CoroutineScope(Dispatchers.IO).launch {
            var adid = request.appsFlyerId
            if (adid.isNullOrEmpty()) {
                adid = delayGetAdjustId()
            }
            // The event is logged before the cookie check, so it records a missing id even when
            // the id would be blanked anyway.
            if (adid.isNullOrEmpty()) {
                LogEventRequest("adjust_idisnull_click").post()
            }
            // Comparing with false means a null consent result keeps the id, and only an explicit
            // false clears it; the null check turns a failed Adjust lookup into an empty string.
            if (IsCookieControlEnabledRequest().toResult() == false || adid == null) {
                adid = ""
            }
            val deviceInfo = DeviceInfo().apply {
                deviceType = DeviceType.ANDROID
                deviceToken = PersistData.getDeviceId()
                deviceDetailInfo = DeviceDetailInfo().apply {
                    appsFlyerId = adid
                    appVersion = AppContext.versionName
                    countryCode = LocaleManager.getInstance().country.uppercase()
                    language = AppViewModel.getInstance().languageCode.name
                    deviceOs = SystemUtil.getSystemVersion()
                    androidDeviceData = AndroidDeviceData().apply {
                        // A missing advertising id is sent as an empty string, not left unset.
                        gaid = request.advertisingId ?: ""
                    }
                }
            }
            LogUtils.d("deviceInfo ---> ${deviceInfo.deviceToken}")
            val result =
                UserRepository.getInstance().updateDeviceInfoMethodBlocking(deviceInfo)
            // Statuses other than SUCCESS and ERROR are ignored without logging.
            when (result.status) {
                Status.SUCCESS -> LogUtils.d(TAG, "updateAdId complete.")

                Status.ERROR -> LogUtils.e(TAG, "updateAdId error. msg: ${result.exception?.message}")

                else -> {}
            }
        }
    }

    companion object {
        const val TAG = "DataCollectMessageHandler"
    }
}
