/*
 * Waits 400 ms, then adds one to the purchase alpha step counter held in Compose state.
 */
package com.zaldanor.android.guide.memo10001.activity

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun advancePurchaseAlphaAfterDelay(alphaValueState: MutableState<Int>) {
    delay(400)
    alphaValueState.value += 1
}
