package com.zaldanor.android.guide.base

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.guide.memo10001.activity.Vip10001AActivity
import com.zaldanor.base.routers.OpenBillingActivityRequest
import com.zaldanor.base.routers.UrlRouter

/** Opens the purchase guide page (Vip10001A) from the current context. */
class OpenBillingActivityHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlRouter.URL_OPEN_BILLING_ACTIVITY

    override fun post(request: RouteRequest<Boolean>) {
        if (request is OpenBillingActivityRequest) {
            BasePurchaseActivity.open(AppContext.peekContext(), Vip10001AActivity::class.java, request.from)
        }
    }
}
