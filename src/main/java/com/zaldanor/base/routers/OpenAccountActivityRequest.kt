/*
 * Boolean-typed route request for the account activity URL; both fields default to null, so
 * callers may omit either.
 */
package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest

class OpenAccountActivityRequest(val requestCode: Int? = null, val forceShowLogin: Boolean? = null) : RouteRequest<Boolean>(UrlRouter.URL_OPEN_ACCOUNT_ACTIVITY)
