/*
 * Asks the requester to scroll so that the zero-width rectangle at y = 60 in its target comes into
 * view.
 */
package com.zaldanor.android.guide.memo10001.activity

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.geometry.Rect

suspend fun bringPolicyIntoView(requester: BringIntoViewRequester) {
    requester.bringIntoView(Rect(0f, 60f, 0f, 60f))
}
