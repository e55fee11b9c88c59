package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description: 更新广告ID
 */
@NotProguard
class UpdateAdvertisingIdRequest : RouteRequest<Boolean>(UrlTracking.URL_UPDATE_ADVERTISING_ID)
