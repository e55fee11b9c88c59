package com.zaldanor.android.core.route.analysis

import android.os.Bundle
import com.zaldanor.android.core.proguard.NotProguard
import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description:发送设备信息
 */
@NotProguard
class DeviceInfoChangeRequest(val eventType: String, val bundle: Bundle? = null) : RouteRequest<Boolean>(UrlTracking.URL_DEVICE_INFO)
