package com.zaldanor.android.guide.memo10001.activity

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts a coroutine in the receiver scope so the suspending scroll can be requested from plain
 * code. It returns without waiting for the scroll.
 */
fun CoroutineScope.launchBringPolicyIntoView(requester: BringIntoViewRequester) {
    launch {
        bringPolicyIntoView(requester)
    }
}
