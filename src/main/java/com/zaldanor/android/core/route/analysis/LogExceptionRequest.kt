package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 *Description:上报异常信息
 */
@NotProguard
class LogExceptionRequest(var throwable: Throwable?) : RouteRequest<Boolean>(UrlTracking.URL_LOG_EXCEPTION)
