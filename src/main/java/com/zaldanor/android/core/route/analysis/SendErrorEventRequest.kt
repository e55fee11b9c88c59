package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 *Description:上报错误事件
 */
@NotProguard
class SendErrorEventRequest(var error: String, var content: String) : RouteRequest<Boolean>(UrlTracking.URL_SEND_ERROR_EVENT)
