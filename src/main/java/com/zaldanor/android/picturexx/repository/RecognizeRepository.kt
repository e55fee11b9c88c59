/*
 * Uploads a photo for recognition, bundling it into one RecognizeMessage with the locale, capture
 * time, photo source and network state.
 */
package com.zaldanor.android.picturexx.repository

import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.base.repository.BaseRepository
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.PhotoFrom
import com.zaldanor.network.model.Resource
import com.zaldanor.utils.device.NetworkUtils
import com.evberia.generatedAPI.kotlinAPI.recognize.RecognizeMessage
import java.io.File
import java.util.Date

object RecognizeRepository : BaseRepository() {

    /**
     * The default for orderInHistory is read again from GrowItSp.recognizeCount on each call that
     * omits it.
     */
    fun requestRecognizeMessage(imageFile: File, photoFrom: PhotoFrom,orderInHistory:Int = GrowItSp.recognizeCount): Resource<RecognizeMessage> {
        // shootAt is set to the moment the message is built. Both location fields and
        // includeVersionInfo are always null, and wifi reflects NetworkUtils.isWifiConnected() at
        // call time.
        return appServer.sendMessageBlocking(
            RecognizeMessage(
                languageCode = AppViewModel.getInstance().languageCode,
                countryCode = AppViewModel.getInstance().countryCode,
                image = imageFile,
                shootLocation = null,
                uploadLocation = null,
                shootAt = Date(),
                photoFrom = photoFrom,
                wifi = NetworkUtils.isWifiConnected(),
                orderInHistory = orderInHistory,
                includeVersionInfo = null,
            )
        )
    }
}
