package com.zaldanor.android.core.route.analysis

import android.os.Bundle
import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 *Des:参数检查记录
 */
@NotProguard
class LogCheckParametersRequest(val eventType: String, val bundle: Bundle? = null) : RouteRequest<Boolean>(UrlTracking.URL_CHECK_PARAMETERS)
