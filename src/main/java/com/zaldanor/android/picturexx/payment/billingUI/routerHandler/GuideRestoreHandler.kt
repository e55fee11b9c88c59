/*
 * Starts a restore from a routed request, choosing the policy from the request's isOldUser flag;
 * it is posted and returns no value.
 */
package com.zaldanor.android.picturexx.payment.billingUI.routerHandler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.guide.GuideRestoreRequest
import com.zaldanor.android.core.route.guide.UrlGuide
import com.zaldanor.android.picturexx.payment.billingUI.BillingGuideUtils
import com.zaldanor.billing.purchase.generatedAPI.kotlinAPI.enums.RestorePolicy

class GuideRestoreHandler : RouteHandler<Boolean> {

    override fun getUrl(): String = UrlGuide.URL_RESTORE

    override fun post(request: RouteRequest<Boolean>) {
        if (request is GuideRestoreRequest) {
            // Old users get RestorePolicy.USE_OLD_USER, while everyone else gets restore with no
            // argument, so its default policy applies.
            if (request.isOldUser) {
                BillingGuideUtils.restore(RestorePolicy.USE_OLD_USER)
            } else {
                BillingGuideUtils.restore()
            }
        }
    }
}
