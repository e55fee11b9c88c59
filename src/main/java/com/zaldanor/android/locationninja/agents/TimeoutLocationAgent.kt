/*
 * Fallback location source. After timeoutThreshold milliseconds it sends an empty LocationResult
 * on the inherited channel, and removeLocationUpdates cancels that pending send.
 */
package com.zaldanor.android.locationninja.agents

import com.zaldanor.android.locationninja.LocationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sends an empty LocationResult (no location, EMPTY_SOURCE) once the threshold has passed.
 */
class TimeoutLocationAgent(private val timeoutThreshold: Long) : LocationAgentImpl() {

    private var timeoutJob: Job? = null

    fun requestDefaultEmptyLocation(coroutineScope: CoroutineScope) {
        timeoutJob = coroutineScope.launch {
            delay(timeoutThreshold)
            // The obtain time is the whole wait, e.g. 5000 for a 5000 ms threshold.
            channel.send(LocationResult().apply { locationObtainTime = timeoutThreshold })
        }
    }

    override fun removeLocationUpdates() {
        // Cancelling during the delay means no result is sent.
        timeoutJob?.cancel()
    }

}
