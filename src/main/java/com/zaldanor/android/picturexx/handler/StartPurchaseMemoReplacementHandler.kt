package com.zaldanor.android.picturexx.handler

import com.zaldanor.android.app.BuildConfig
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.base.routers.UrlRouter

/** Names the purchase-guide memo page that replaces the default one, from the app's settings. */
class StartPurchaseMemoReplacementHandler : RouteHandler<String> {
    override fun getUrl() = UrlRouter.URL_START_PURCHASE_MEMO_REPLACEMENT

    override fun execute(request: RouteRequest<String>): String = BuildConfig.PURCHASE_MEMO
}
