package com.zaldanor.android.core.route.analysis

import android.os.Bundle
import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description: 记录事件
 */
@NotProguard
class LogEventRequest(val eventName: String, val eventData: Bundle? = null) : RouteRequest<Boolean>(UrlTracking.URL_LOG_EVENT)
