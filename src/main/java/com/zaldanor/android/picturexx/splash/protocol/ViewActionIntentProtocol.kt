/*
 * Wraps an Intent and reads scheme, host, path and query parameters from its data Uri; each getter
 * returns null when the intent has no data. The action is always ACTION_VIEW, whatever the wrapped
 * intent holds.
 */
package com.zaldanor.android.picturexx.splash.protocol

import android.content.Intent

class ViewActionIntentProtocol(val intent: Intent) : IntentProtocol {

    override val action: String
        get() = Intent.ACTION_VIEW

    fun getScheme(): String? = intent.data?.scheme

    fun getHost(): String? = intent.data?.host

    fun getPath(): String? = intent.data?.path

    fun getUrl(): String? {
        return intent.data?.getQueryParameter("url")
    }

    fun getQueryParameter(key: String): String? {
        return intent.data?.getQueryParameter(key)
    }
}
