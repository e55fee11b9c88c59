package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description:获取AD ID
 */
class FirebaseGetADIdRequest : RouteRequest<String>(UrlTracking.URL_FIREBASE_GET_AD_ID)
