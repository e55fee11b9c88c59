package com.zaldanor.base.routers.business

import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.base.routers.UrlRouter

/**
 * Posted once the user agreed to the policy on the splash page; [method] continues the start.
 */
class AfterSplashAgreePolicyRequest(val method: () -> Unit) : RouteRequest<Any>(UrlRouter.URL_AFTER_SPLASH_AGREE_POLICY)
