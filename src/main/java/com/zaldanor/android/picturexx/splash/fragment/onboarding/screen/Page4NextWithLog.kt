/*
 * Moves the pager forward one page, then posts the statement item click event with value "yes"
 * once the suspending scroll returns.
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

import androidx.compose.foundation.pager.PagerState
import com.zaldanor.android.core.data.logEventBundleOf
import com.zaldanor.android.core.route.analysis.LogEventRequest

internal suspend fun page4NextWithLog(
    pagerState: PagerState
) {
    println("log:\u9009\u9879\u6309\u94ae\u70b9\u51fb:yes:launchstatementpage_statementitem_click")
    // The 0f offset fraction lands exactly on the next page.
    pagerState.animateScrollToPage(pagerState.currentPage + 1, 0f)
    LogEventRequest("launchstatementpage_statementitem_click", logEventBundleOf("value" to "yes")).post()
}
