package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description:数据收集
 */
@NotProguard
class DataCollectMessageRequest(val appsFlyerId: String?, var advertisingId: String?) :
    RouteRequest<Boolean>(UrlTracking.URL_DATA_COLLECT_MESSAGE)
