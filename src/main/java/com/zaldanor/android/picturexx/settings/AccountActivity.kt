package com.zaldanor.android.picturexx.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zaldanor.android.core.route.loginUi.SetCompletedTaskRequest
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.settings.vm.LoginViewModel
import com.zaldanor.android.ui.base.BaseActivity
import com.zaldanor.base.viewmodel.AppViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.user.LoginOrCreateMessage
import com.zaldanor.login.google.GoogleSignIn
import com.zaldanor.network.model.Status

/**
 * The account page: who is signed in, and Google sign-in. The sign-in result goes to
 * SetCompletedTaskRequest, whose handler signs in and stores the user and token; the page then
 * shows the new user and answers RESULT_OK to the caller.
 */
class AccountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        show(AppViewModel.getInstance().user)
        ViewModelProvider(this)[LoginViewModel::class.java].getObservable(LoginOrCreateMessage::class.java).observe(this) {
            if (it.status == Status.SUCCESS) {
                setResult(RESULT_OK)
                show(it.data?.user)
            }
        }
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_FORCE_SHOW_LOGIN, false)) signIn()
    }

    private fun show(user: Map<String, *>?) {
        val google = (user?.get("login_type") as? Number)?.toInt() == 1
        setContentView(settingsPage(this, getString(R.string.settings_account), listOf(
            SettingsRow(getString(R.string.settings_user_id, user?.get("user_id")?.toString() ?: "-")),
            SettingsRow(getString(R.string.settings_login_type, getString(if (google) R.string.settings_google else R.string.settings_guest))),
            SettingsRow(getString(R.string.settings_sign_in_google)) { signIn() }
        )))
    }

    private fun signIn() {
        GoogleSignIn.signIn(this) { result -> SetCompletedTaskRequest().apply { setData(result) }.post() }
    }

    companion object {
        private const val EXTRA_FORCE_SHOW_LOGIN = "force_show_login"

        /** With a [requestCode] and an Activity as [context], the caller gets the page's result. */
        fun start(context: Context, requestCode: Int?, forceShowLogin: Boolean?) {
            val intent = Intent(context, AccountActivity::class.java).putExtra(EXTRA_FORCE_SHOW_LOGIN, forceShowLogin == true)
            if (context is Activity && requestCode != null) return context.startActivityForResult(intent, requestCode)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
