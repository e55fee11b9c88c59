package com.zaldanor.android.core.route.billing

/**
 * Route urls of the billing module.
 */
object UrlBilling {
    const val URL_GET_DEVICE_ID = "/billing/get_device_id"
}
