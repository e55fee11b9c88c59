package com.zaldanor.android.core.route.analysis

import android.os.Bundle
import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description: 记录自有事件
 */
@NotProguard
class LogEventSelfRequest(val eventType: String, var eventId: String, val bundle: Bundle? = null) : RouteRequest<Boolean>(UrlTracking.URL_LOG_EVENT_SELF)
