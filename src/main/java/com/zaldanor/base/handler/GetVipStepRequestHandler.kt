/*
 * Answers VIP-step route requests synchronously with the stored VIP open count, which is 0 when
 * the key has never been written.
 */
package com.zaldanor.base.handler

import android.util.Log
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.utils.UrlUtils
import com.zaldanor.android.core.utils.data.PersistData
import com.zaldanor.utils.stability.LogUtils

class GetVipStepRequestHandler : RouteHandler<Int> {
    override fun getUrl(): String {
        return UrlUtils.URL_GET_VIP_STEP
    }

    override fun execute(request: RouteRequest<Int>): Int? {
        try {
            return PersistData.get("key_vip_open_count", 0)
        } catch (e: Exception) {
            if (AppContext.isDebugMode()) {
                LogUtils.e(Log.getStackTraceString(e))
            }
        }
        return 0
    }

}
