/*
 * Argument-free, Boolean-typed route request keyed to the leaderboard fragment URL.
 */
package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest

class OpenLeaderBoardFragmentRequest() : RouteRequest<Boolean>(UrlRouter.URL_OPEN_LEADERBOARD_FRAGMENT)
