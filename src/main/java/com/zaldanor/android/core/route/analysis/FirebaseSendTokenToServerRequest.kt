package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description:发送token到服务器
 */
class FirebaseSendTokenToServerRequest(var token: String?) : RouteRequest<Boolean>(UrlTracking.URL_FIREBASE_SEND_TOKEN_TO_SERVER)
