/*
 * Builds a route request for the push-message route; its result type is PushMessageBean, and it
 * hands the constructor's bean to setData.
 */
package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.modules.PushMessageBean
import com.zaldanor.android.core.route.RouteRequest

/**
 *Description:Firebase推送请求
 */
class FirebasePushMessageRequest(pushMessageBean: PushMessageBean) : RouteRequest<PushMessageBean>(UrlTracking.URL_FIREBASE_PUSH_MESSAGE) {
    /**
     * This runs during construction, so setData gets the bean before any caller can use the
     * request.
     */
    init {
        setData(pushMessageBean)
    }
}
