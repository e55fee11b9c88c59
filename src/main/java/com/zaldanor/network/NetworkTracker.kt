package com.zaldanor.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import com.zaldanor.android.core.app.AppContext

/**
 * Tracks whether the device is online. While it is offline it probes again after the waits of its
 * retry policy (at most MAX_ATTEMPTS probes until the next network callback), so a connection
 * that comes back unnoticed is found.
 */
class NetworkTracker private constructor(private val retryPolicy: RetryPolicy) {
    private val handler = Handler(Looper.getMainLooper())
    private var attempt = 0
    private val connectivity
        get() = AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun start() {
        connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = restart()
            override fun onLost(network: Network) = restart()
        })
        probe()
    }

    private fun restart() {
        handler.post {
            attempt = 0
            probe()
        }
    }

    private fun probe() {
        handler.removeCallbacksAndMessages(null)
        val caps = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        isConnected = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (isConnected) {
            attempt = 0
        } else if (attempt < MAX_ATTEMPTS) {
            handler.postDelayed({ probe() }, retryPolicy.delayMillis(attempt++))
        }
    }

    class Builder {
        private var retryPolicy = RetryPolicy.FIXED

        fun retryPolicy(policy: RetryPolicy) = apply { retryPolicy = policy }

        fun build() = NetworkTracker(retryPolicy)
    }

    companion object {
        private const val MAX_ATTEMPTS = 8

        /** Whether the device was online at the last probe. */
        @Volatile
        var isConnected = true
            private set
    }
}
