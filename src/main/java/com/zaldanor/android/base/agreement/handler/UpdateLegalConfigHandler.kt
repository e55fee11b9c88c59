/*
 * When a legal config update is posted to this route, AgreementManager refreshes the local
 * agreement version. The request payload is ignored and nothing is returned.
 */
package com.zaldanor.android.base.agreement.handler

import com.zaldanor.android.base.agreement.AgreementManager
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.agreement.UrlAgreement

class UpdateLegalConfigHandler : RouteHandler<Any?> {
    override fun getUrl(): String
        = UrlAgreement.URL_UPDATE_CONFIG

    override fun post(request: RouteRequest<Any?>) {
        AgreementManager.updateLocalAgreementVersion()
    }
}
