/*
 * Returns AgreementManager's agreement URL for the terms-of-use route. The request is not read, so
 * every request gets the same answer.
 */
package com.zaldanor.android.base.agreement.handler

import com.zaldanor.android.base.agreement.AgreementManager
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.agreement.UrlAgreement

class GetTermsOfUseUrlHandler : RouteHandler<String> {
    override fun getUrl(): String = UrlAgreement.URL_GET_TERMS_OF_USE_URL

    override fun execute(request: RouteRequest<String>): String {
        return AgreementManager.getAgreementUrl()
    }
}
