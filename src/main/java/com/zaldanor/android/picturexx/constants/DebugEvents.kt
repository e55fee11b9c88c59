/*
 * Groups string constants naming debug click events, one per checked feature.
 */
package com.zaldanor.android.picturexx.constants

object DebugEvents {
    const val googleservice_available_click = "googleservice_available_click"
    const val push_permissionquery_click = "push_permissionquery_click"
    /**
     * This value is spelled differently from its constant name, so match logged events by the
     * value.
     */
    const val localtion_request_click = "localtion_requst_click"
    const val googleservice_pushtoken_click = "googleservice_pushtoken_click"
    const val googleservice_pushtokensync_click = "googleservice_pushtokensync_click"
}
