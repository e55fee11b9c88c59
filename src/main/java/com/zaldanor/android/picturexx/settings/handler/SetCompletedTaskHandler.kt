/*
 * Finishes a Google sign-in: a SetCompletedTaskRequest carrying a GoogleLoginResult makes the
 * activity-scoped LoginViewModel log in, and the returned LiveData is observed. On the first
 * SUCCESS the handler logs an event, stops observing, stores the user and token in AppViewModel
 * and posts a JumpConvertPageRequest.
 */
package com.zaldanor.android.picturexx.settings.handler

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.loginUi.JumpConvertPageRequest
import com.zaldanor.android.core.route.loginUi.LoginUiLogEventsRequest
import com.zaldanor.android.core.route.loginUi.SetCompletedTaskRequest
import com.zaldanor.android.core.route.loginUi.UrlLoginUi
import com.zaldanor.android.picturexx.settings.vm.LoginViewModel
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.bean.GoogleLoginResult
import com.zaldanor.component.generatedAPI.kotlinAPI.user.LoginOrCreateMessage
import com.zaldanor.network.model.Resource
import com.zaldanor.network.model.Status

internal class SetCompletedTaskHandler: RouteHandler<Boolean> {
    override fun getUrl(): String {
        return UrlLoginUi.SET_COMPLETED_TASK
    }

    override fun post(request: RouteRequest<Boolean>) {
        if (request is SetCompletedTaskRequest) {
            val context = AppContext.peekContext()
            // An AppCompatActivity is needed as the ViewModelStoreOwner, so LoginViewModel is
            // shared with that activity, and as the LifecycleOwner for observing; any other
            // context skips the whole flow.
            if (context is AppCompatActivity) {
                val vm = ViewModelProvider(context).get(LoginViewModel::class.java)

                val googleLoginResult = request.getData(GoogleLoginResult::class.java)
                // A request without a GoogleLoginResult does nothing.
                if (googleLoginResult != null) {
                    val login = vm.loginWithGoogleLoginResult(googleLoginResult)
                    login.observe(context, object : Observer<Resource<LoginOrCreateMessage>> {
                            override fun onChanged(res: Resource<LoginOrCreateMessage>) {
                                // Statuses other than SUCCESS are ignored and leave the observer
                                // attached, so a later success still completes the flow.
                                if (res.status == Status.SUCCESS) {
                                    LoginUiLogEventsRequest("vip_login_success").post()
                                    // The observer is detached from the LiveData it observes.
                                    login.removeObserver(this)
                                    // The user is updated only when data is present, but the jump
                                    // below is posted even when data is null.
                                    res.data?.let {
                                        AppViewModel.getInstance().updateUserAndToken(
                                            it.user,
                                            it.accessToken,
                                            it.userAdditionalData
                                        )
                                    }
                                    JumpConvertPageRequest().post()
                                }
                            }

                        })
                }
            }
        }
    }
}
