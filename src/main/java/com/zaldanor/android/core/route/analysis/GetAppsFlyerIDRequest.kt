package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description: 获取appsFlyerID
 */
class GetAppsFlyerIDRequest : RouteRequest<String>(UrlTracking.URL_FIREBASE_GET_APPSFLYER_ID)
