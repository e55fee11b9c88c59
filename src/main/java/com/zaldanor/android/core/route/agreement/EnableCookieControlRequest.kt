package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 *Des:开启、关闭cookie控制
 */
class EnableCookieControlRequest(val enable: Boolean) : RouteRequest<Boolean>(UrlAgreement.URL_ENABLE_COOKIE_CONTROL)
