package com.zaldanor.network

/**
 * How long NetworkTracker waits before probing the network again after the n-th failed probe.
 */
enum class RetryPolicy {
    /** Always the same wait. */
    FIXED,

    /** The wait doubles after each failure, up to a minute. */
    INCREASE;

    fun delayMillis(attempt: Int): Long = when (this) {
        FIXED -> BASE_DELAY
        INCREASE -> minOf(BASE_DELAY shl minOf(attempt, 6), 60_000L)
    }

    private companion object {
        const val BASE_DELAY = 1_000L
    }
}
