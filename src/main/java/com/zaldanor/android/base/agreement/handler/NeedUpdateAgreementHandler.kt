/*
 * Answers whether the user must accept an updated agreement. It returns AgreementManager's
 * needUpdateAgreement flag and ignores the request contents.
 */
package com.zaldanor.android.base.agreement.handler

import com.zaldanor.android.base.agreement.AgreementManager
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.agreement.UrlAgreement

class NeedUpdateAgreementHandler : RouteHandler<Boolean> {
    override fun getUrl(): String
        = UrlAgreement.URL_NEED_UPDATE_AGREEMENT

    override fun execute(request: RouteRequest<Boolean>): Boolean {
        return AgreementManager.needUpdateAgreement
    }
}
