package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 *Des:   cookie控制是否开启
 */
class IsCookieControlEnabledRequest : RouteRequest<Boolean>(UrlAgreement.URL_IS_COOKIE_CONTROL_ENABLED)
