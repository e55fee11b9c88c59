/*
 * Argument-free, Boolean-typed route request keyed to UrlRouter.OPEN_NPS.
 */
package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest

class OpenNPSRequest : RouteRequest<Boolean>(UrlRouter.OPEN_NPS)
