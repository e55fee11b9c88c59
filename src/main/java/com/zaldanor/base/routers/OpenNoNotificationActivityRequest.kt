/*
 * Boolean-typed route request for the no-notification-access activity URL, carrying a replaceable
 * logEventBundle.
 */
package com.zaldanor.base.routers

import android.os.Bundle
import com.zaldanor.android.core.route.RouteRequest

class OpenNoNotificationActivityRequest(var logEventBundle: Bundle) :
    RouteRequest<Boolean>(UrlRouter.URL_OPEN_NO_NOTIFICATION_ACCESS_ACTIVITY)
