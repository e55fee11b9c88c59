/*
 * Suspends for 400 ms, then raises the shared description visibility counter by one.
 */
package com.zaldanor.android.guide.memo10001.activity

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun advanceDescriptionVisibleValueAfterDelay(visibleValueState: MutableState<Int>) {
    delay(400)
    visibleValueState.value += 1
}
