package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest

/**
 * Opens the purchase guide; [from] names the place it is opened from.
 */
class OpenBillingActivityRequest(val from: String) : RouteRequest<Boolean>(UrlRouter.URL_OPEN_BILLING_ACTIVITY)
