package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.route.RouteRequest

/**
 *Description:设置是否App数据分析
 */
class EnableAppDataCollectionRequest(val enable: Boolean) : RouteRequest<Boolean>(UrlTracking.URL_ENABLE_APP_DATA_COLLECTION)
