/*
 * Picks a purchase guide page and opens it. The memo name returned by the
 * StartPurchaseMemoReplacementRequest route selects one of four page classes. The page then starts
 * from AppContext's current context and carries the request's from value.
 */
package com.zaldanor.android.guide.base

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.guide.memo10001.activity.Vip10001AActivity
import com.zaldanor.android.guide.memo10001.activity.Vip10001BActivity
import com.zaldanor.android.guide.memo27266.activity.Vip27266AActivity
import com.zaldanor.android.guide.memo27551.activity.Vip27551AActivity
import com.zaldanor.base.routers.OpenBillingActivityRequest
import com.zaldanor.base.routers.StartPurchaseMemoReplacementRequest
import com.zaldanor.base.routers.UrlRouter

/** Opens the purchase guide page that replaces the default one (Vip10001A) from the current context. */
class OpenBillingActivityHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlRouter.URL_OPEN_BILLING_ACTIVITY

    /**
     * Requests of any other type sent to this url are ignored.
     */
    override fun post(request: RouteRequest<Boolean>) {
        if (request is OpenBillingActivityRequest) {
            // Only "10001B", "27266A" and "27551A" pick their own page. Any other answer, an empty
            // string included, falls back to Vip10001AActivity.
            val page = when (StartPurchaseMemoReplacementRequest().toResult()) {
                "10001B" -> Vip10001BActivity::class.java
                "27266A" -> Vip27266AActivity::class.java
                "27551A" -> Vip27551AActivity::class.java
                else -> Vip10001AActivity::class.java
            }
            // BasePurchaseActivity.open adds FLAG_ACTIVITY_NEW_TASK when the peeked context is not
            // an Activity.
            BasePurchaseActivity.open(AppContext.peekContext(), page, request.from)
        }
    }
}
