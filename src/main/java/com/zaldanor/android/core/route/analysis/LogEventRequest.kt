package com.zaldanor.android.core.route.analysis

import android.os.Bundle
import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description: 记录事件
 */
@NotProguard
class LogEventRequest(val eventType: String, val bundle: Bundle? = null) : RouteRequest<Boolean>(UrlTracking.URL_LOG_EVENT)
