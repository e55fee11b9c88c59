/*
 * Turns a Google sign-in result into a LoginOrCreateMessage and sends it on a background thread.
 * The result goes to BaseViewModel.request under the LoginOrCreateMessage class. The companion's
 * ApiServer and single-thread executor are shared by every instance, so logins run one at a time,
 * in the order they were called.
 */
package com.zaldanor.android.picturexx.settings.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.base.viewmodel.BaseViewModel
import com.zaldanor.bean.GoogleLoginResult
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.LoginType
import com.zaldanor.component.generatedAPI.kotlinAPI.user.LoginInfo
import com.zaldanor.component.generatedAPI.kotlinAPI.user.LoginOrCreateMessage
import com.zaldanor.network.ApiServer
import com.zaldanor.network.model.Resource
import java.util.concurrent.Executors

/** Signs in on the server with a Google sign-in result (LoginOrCreateMessage). */
class LoginViewModel : BaseViewModel() {

    /** Each call sends one login; emits LOADING, then the result. */
    fun loginWithGoogleLoginResult(result: GoogleLoginResult): LiveData<Resource<LoginOrCreateMessage>> {
        // The Google id token is the only credential sent.
        val loginInfo = LoginInfo().apply { loginType = LoginType.GOOGLE; idToken = result.idToken }
        // The device info from AppViewModel goes with the login.
        val message = LoginOrCreateMessage(loginInfo, AppViewModel.getInstance().deviceInfo)
        // The LiveData starts as LOADING, so observers have a value before the blocking call
        // returns. postValue is needed because the result is set on the executor thread.
        val source = MutableLiveData<Resource<LoginOrCreateMessage>>(Resource.loading())
        executor.execute { source.postValue(server.sendMessageBlocking(message)) }
        return request(LoginOrCreateMessage::class.java, source)
    }

    companion object {
        private val server = ApiServer.Builder().build()
        private val executor = Executors.newSingleThreadExecutor()
    }
}
