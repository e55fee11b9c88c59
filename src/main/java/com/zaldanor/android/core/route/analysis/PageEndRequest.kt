package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description: 页面结束
 */
@NotProguard
class PageEndRequest(val pageName: String?) : RouteRequest<Boolean>(UrlTracking.URL_PAGE_END)
