package com.zaldanor.android.core.route.loginUi

/**
 * Route urls of the loginui module.
 */
object UrlLoginUi {
    const val SET_COMPLETED_TASK = "/loginui/set_completed_task"
    const val URL_JUMP_CONVERT_PAGE = "/loginui/jump_convert_page"
    const val URL_LOG_EVENTS = "/loginui/log_events"
}
