/*
 * Route keys for the adjust requests; each must equal a registered handler's getUrl exactly.
 */
package com.zaldanor.android.core.route.adjust

/**
 * Route urls of the adjust module.
 */
object UrlAdjust {
    const val URL_ENABLE_ADJUST_DATA_COLLECTION = "/adjust/enable_adjust_data_collection"
    const val URL_ADJUST_GET_ADJUST_ID = "/adjust/adjust_get_adjust_id"
    const val URL_ADJUST_SEND_SUBSCRIPTION = "/adjust/adjust_send_subscription"
}
