/*
 * STAND-IN: Google sign-in (not rebuilt, and not Google's library). Signing in succeeds at once
 * with a fixed stand-in account; the result is handed to the callback.
 */
package com.zaldanor.login.google

import android.app.Activity
import com.zaldanor.bean.GoogleLoginResult

object GoogleSignIn {
    fun signIn(activity: Activity, callback: (GoogleLoginResult) -> Unit) {
        callback(GoogleLoginResult("stand-in-google-id-token", "stand-in@example.com"))
    }
}
