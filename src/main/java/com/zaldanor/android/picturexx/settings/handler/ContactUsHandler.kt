/*
 * Handles the contact-us URL by posting a new OpenVipSupportFragmentRequest; the incoming
 * request's contents are never read.
 */
package com.zaldanor.android.picturexx.settings.handler

import android.app.Activity
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.membership.UrlMembership
import com.zaldanor.base.routers.OpenVipSupportFragmentRequest

internal class ContactUsHandler : RouteHandler<Any> {
    private val url = UrlMembership.URL_CONTACT_US

    override fun getUrl(): String {
        return url
    }

    override fun post(request: RouteRequest<Any>) {
        val context = AppContext.peekContext()
        // When the peeked context is not an Activity, nothing is posted and the call returns
        // silently.
        if (context is Activity) {
            OpenVipSupportFragmentRequest().post()
        }
    }
}
