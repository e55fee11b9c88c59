package com.zaldanor.android.core.route.membership

/**
 * Route urls of the membership module.
 */
object UrlMembership {
    const val URL_CONTACT_US = "/membership/contact_us"
}
