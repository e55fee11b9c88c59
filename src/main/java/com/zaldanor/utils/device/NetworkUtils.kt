/*
 * Reports whether the device's active network uses Wi-Fi, reading the connectivity service through
 * the application context.
 */
package com.zaldanor.utils.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.zaldanor.android.core.app.AppContext

object NetworkUtils {
    /** Whether the active network is Wi-Fi. */
    fun isWifiConnected(): Boolean {
        val cm = AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities for it, the answer is false.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
