/*
 * Route keys for the tracking module, each prefixed with /tracking. The router keeps handlers in a
 * HashMap keyed by these exact strings, so two handlers registered under one url leave only the
 * later one. The module prefixes keep keys from different modules apart, and a new key needs a
 * value not used anywhere else.
 */
package com.zaldanor.android.core.route.analysis

/**
 * Route urls of the tracking module.
 */
object UrlTracking {
    const val URL_CHECK_PARAMETERS = "/tracking/check_parameters"
    const val URL_CHECK_SELF_PARAMETERS = "/tracking/check_self_parameters"
    const val URL_DATA_COLLECT_MESSAGE = "/tracking/data_collect_message"
    const val URL_DEVICE_INFO = "/tracking/device_info"
    const val URL_ENABLE_APP_DATA_COLLECTION = "/tracking/enable_app_data_collection"
    const val URL_ENABLE_FIREBASE_DATA_COLLECTION = "/tracking/enable_firebase_data_collection"
    const val URL_FIREBASE_GET_AD_ID = "/tracking/firebase_get_ad_id"
    const val URL_FIREBASE_GET_APPSFLYER_ID = "/tracking/firebase_get_appsflyer_id"
    const val URL_FIREBASE_PUSH_MESSAGE = "/tracking/firebase_push_message"
    const val URL_FIREBASE_SEND_TOKEN_TO_SERVER = "/tracking/firebase_send_token_to_server"
    /**
     * As with the other keys, the part after /tracking/ is the constant name without URL_, in
     * lower case.
     */
    const val URL_LOG_EVENT = "/tracking/log_event"
    const val URL_LOG_EVENT_SELF = "/tracking/log_event_self"
    const val URL_LOG_EXCEPTION = "/tracking/log_exception"
    const val URL_LOG_SET_USER_ID = "/tracking/log_set_user_id"
    const val URL_PAGE_END = "/tracking/page_end"
    const val URL_PAGE_START = "/tracking/page_start"
    const val URL_SEND_ERROR_EVENT = "/tracking/send_error_event"
    const val URL_UPDATE_ADVERTISING_ID = "/tracking/update_advertising_id"
    const val URL_USER_CONVERSION_MESSAGE = "/tracking/user_conversion_message"
}
