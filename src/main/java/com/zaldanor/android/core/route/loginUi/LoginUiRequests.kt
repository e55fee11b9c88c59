package com.zaldanor.android.core.route.loginUi

import com.zaldanor.android.core.route.RouteRequest

/** Ends a sign-in task; the sign-in result is the request's data. */
class SetCompletedTaskRequest : RouteRequest<Boolean>(UrlLoginUi.SET_COMPLETED_TASK)

/** Opens the page that follows a sign-in. */
class JumpConvertPageRequest : RouteRequest<Boolean>(UrlLoginUi.URL_JUMP_CONVERT_PAGE)

/** Logs an event of the sign-in pages. */
class LoginUiLogEventsRequest(val eventName: String) : RouteRequest<Boolean>(UrlLoginUi.URL_LOG_EVENTS)
