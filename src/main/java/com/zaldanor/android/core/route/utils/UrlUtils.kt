package com.zaldanor.android.core.route.utils

/**
 * Route urls of the utils module.
 */
object UrlUtils {
    const val URL_GET_VIP_STEP = "/utils/get_vip_step"
}
