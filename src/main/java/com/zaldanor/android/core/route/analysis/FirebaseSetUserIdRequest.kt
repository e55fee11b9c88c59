package com.zaldanor.android.core.route.analysis

import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description: 设置用户ID
 */
@NotProguard
class FirebaseSetUserIdRequest(val userId: String?) : RouteRequest<Boolean>(UrlTracking.URL_LOG_SET_USER_ID)
