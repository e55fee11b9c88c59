package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.route.RouteRequest

/**
 *Description:更新Firebase数据收集开关
 */
class EnableFirebaseDataCollectionRequest(
    val enable: Boolean,
    val userId: String? = null
) : RouteRequest<Boolean>(UrlTracking.URL_ENABLE_FIREBASE_DATA_COLLECTION)
