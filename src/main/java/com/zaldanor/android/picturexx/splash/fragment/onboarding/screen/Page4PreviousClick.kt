/*
 * Scrolls the pager back one page and, after the scroll returns, posts the back button click event
 * without extra parameters.
 */
package com.zaldanor.android.picturexx.splash.fragment.onboarding.screen

import androidx.compose.foundation.pager.PagerState
import com.zaldanor.android.core.route.analysis.LogEventRequest

internal suspend fun page4PreviousClick(
    pagerState: PagerState
) {
    pagerState.animateScrollToPage(pagerState.currentPage - 1, 0f)
    LogEventRequest("launchstatementpage_backbtn_click").post()
}
