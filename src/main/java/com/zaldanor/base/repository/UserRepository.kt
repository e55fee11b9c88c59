package com.zaldanor.base.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeleteAccountMessage
import com.zaldanor.component.generatedAPI.kotlinAPI.user.DeviceInfo
import com.zaldanor.component.generatedAPI.kotlinAPI.user.InitialiseMessage
import com.zaldanor.component.generatedAPI.kotlinAPI.user.LoginInfo
import com.zaldanor.component.generatedAPI.kotlinAPI.user.UpdateDeviceInfoMessage
import com.zaldanor.component.generatedAPI.kotlinAPI.vip.GetVipCardMessage
import com.zaldanor.network.model.Resource
import com.zaldanor.network.model.Status
import java.util.concurrent.Executors

/**
 * The user's session with the server: initialisation (which hands out the access token), the
 * membership card and the device details.
 */
class UserRepository private constructor() : BaseRepository() {

    /**
     * Starts a session; on success the user and token are kept in AppViewModel. Emits LOADING,
     * then the result.
     */
    fun initializeAppMethod(loginInfo: LoginInfo?, deviceInfo: DeviceInfo): LiveData<Resource<InitialiseMessage>> =
        background {
            appServer.sendMessageBlocking(InitialiseMessage(loginInfo, deviceInfo)).also {
                val data = it.data
                if (it.status == Status.SUCCESS && data != null) {
                    AppViewModel.getInstance().updateUserAndToken(data.user, data.accessToken, null)
                }
            }
        }

    /** Fetches the membership; on success it goes to AppViewModel.vipInfo. */
    fun getVipCardMethod(): LiveData<Resource<GetVipCardMessage>> =
        background {
            appServer.sendMessageBlocking(GetVipCardMessage()).also {
                val info = it.data?.vipInfo
                if (it.status == Status.SUCCESS && info != null) AppViewModel.getInstance().updateVipInfo(info)
            }
        }

    fun updateDeviceInfoMethodBlocking(deviceInfo: DeviceInfo): Resource<UpdateDeviceInfoMessage> =
        appServer.sendMessageBlocking(UpdateDeviceInfoMessage(deviceInfo))

    /** Deletes the user's account on the server; on success this device's user and token are dropped. */
    fun deleteAccountMethod(): LiveData<Resource<DeleteAccountMessage>> =
        background {
            appServer.sendMessageBlocking(DeleteAccountMessage()).also {
                if (it.status == Status.SUCCESS) AppViewModel.getInstance().updateUserAndToken(null, null, null)
            }
        }

    private fun <T> background(block: () -> Resource<T>): LiveData<Resource<T>> {
        val liveData = MutableLiveData<Resource<T>>(Resource.loading())
        executor.execute { liveData.postValue(block()) }
        return liveData
    }

    companion object {
        private val instance = UserRepository()
        private val executor = Executors.newSingleThreadExecutor()

        fun getInstance(): UserRepository = instance
    }
}
