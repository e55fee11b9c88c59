/*
 * Boolean-typed route request for the remind-by-email URL, with nullable email and sku.
 */
package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest

class RemindUserToAttentionTrialByEmailRequest(val email: String?, val sku: String?) :
    RouteRequest<Boolean>(UrlRouter.URL_REMIND_USER_BY_EMAIL)
