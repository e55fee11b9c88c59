/*
 * Reports the device push token to the server, together with the device's time-zone offset and the
 * current locale codes.
 */
package com.zaldanor.android.picturexx.repository

import com.zaldanor.android.ui.base.BaseRepository
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.user.UpdateUserDevicePushInfoMessage
import java.text.SimpleDateFormat
import java.util.Locale

object PushRepository : BaseRepository() {
    fun uploadPushToken(token: String) {
        // "ZZZZ" yields the device's GMT offset, e.g. "GMT+08:00"
        val timeZone = SimpleDateFormat("ZZZZ", Locale.getDefault()).format(System.currentTimeMillis())
        // The Resource returned here is not kept, so uploadPushToken gives its caller no result to
        // check.
        appServer.sendMessageBlocking(
            UpdateUserDevicePushInfoMessage(
                pushTimeZone = timeZone,
                pushToken = token,
                languageCode = AppViewModel.getInstance().languageCode,
                countryCode = AppViewModel.getInstance().countryCode
            )
        )
    }

}
