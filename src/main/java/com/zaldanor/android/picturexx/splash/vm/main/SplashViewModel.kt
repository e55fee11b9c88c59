/*
 * Starts the splash screen's server calls, each wrapped by request into LiveData of a Resource,
 * and holds whether a stored user existed plus an optional incoming intent protocol.
 */
package com.zaldanor.android.picturexx.splash.vm.main

import androidx.lifecycle.LiveData
import com.zaldanor.android.core.utils.data.PersistData
import com.zaldanor.android.picturexx.splash.protocol.IntentProtocol
import com.zaldanor.base.repository.UserRepository
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LoginType
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.component.generatedAPI.kotlinAPI.user.InitialiseMessage
import com.zaldanor.component.generatedAPI.kotlinAPI.user.LoginInfo
import com.zaldanor.component.generatedAPI.kotlinAPI.vip.GetVipCardMessage
import com.zaldanor.network.model.Resource

class SplashViewModel : BaseViewModel() {
    /**
     * Read once when the view model is built; later writes to the "key_user" entry don't update it
     * unless it is reassigned.
     */
    var isOldUser = PersistData.contains("key_user")

    var intentProtocol: IntentProtocol? = null

    /**
     * Login info is sent only for GUEST logins, otherwise null is passed; the shared deviceInfo
     * object is given the current deviceDetailInfo before it is sent.
     */
    fun initializeApp(loginInfo: LoginInfo): LiveData<Resource<InitialiseMessage>> {
        return request(
            InitialiseMessage::class.java,
            UserRepository.getInstance().initializeAppMethod(
                loginInfo.takeIf { it.loginType == LoginType.GUEST },
                AppViewModel.getInstance().deviceInfo.also {
                    it.deviceDetailInfo = AppViewModel.getInstance().deviceDetailInfo
                })
        )
    }

    fun getVipCard(): LiveData<Resource<GetVipCardMessage>> {
        return request(
            GetVipCardMessage::class.java,
            UserRepository.getInstance().getVipCardMethod()
        )
    }


}
