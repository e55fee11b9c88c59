/*
 * Argument-free, Boolean-typed route request keyed to the settings activity URL.
 */
package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest

class OpenSettingActivityRequest : RouteRequest<Boolean>(UrlRouter.URL_OPEN_SETTING_ACTIVITY)
