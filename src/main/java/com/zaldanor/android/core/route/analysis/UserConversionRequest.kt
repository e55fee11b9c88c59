package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 *Description:用户获取上报
 */
@NotProguard
class UserConversionRequest(var isOrganic: Boolean, val mediaStore: String?, var installTime: String?, var campaign: String?) : RouteRequest<Boolean>(UrlTracking.URL_USER_CONVERSION_MESSAGE)
