/*
 * Advances the pager one page, then posts the statement item click event with value "no" once the
 * suspending scroll returns.
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

import androidx.compose.foundation.pager.PagerState
import com.zaldanor.android.core.data.logEventBundleOf
import com.zaldanor.android.core.route.analysis.LogEventRequest

internal suspend fun page4NextWithoutLog(
    pagerState: PagerState
) {
    // A 0f offset fraction lands exactly on the next page.
    pagerState.animateScrollToPage(pagerState.currentPage + 1, 0f)
    LogEventRequest("launchstatementpage_statementitem_click", logEventBundleOf("value" to "no")).post()
}
