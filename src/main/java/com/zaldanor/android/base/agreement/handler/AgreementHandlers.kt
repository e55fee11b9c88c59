/*
 * Route handlers that expose AgreementManager to the app's router, each bound to a UrlAgreement
 * URL. Query handlers answer through execute with a value read from AgreementManager or persisted
 * data; action handlers do their work in post. The three page handlers share openPage, which posts
 * a WebViewOpenRequest carrying an address built from the HOST config, a localized title and a log
 * name.
 */
package com.zaldanor.android.base.agreement.handler

import com.zaldanor.android.base.agreement.AgreementManager
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.adjust.EnableAdjustDataCollectionRequest
import com.zaldanor.android.core.route.agreement.EnableCookieControlRequest
import com.zaldanor.android.core.route.agreement.OpenSubscriptionTermsPageRequest
import com.zaldanor.android.core.route.agreement.UrlAgreement
import com.zaldanor.android.core.route.webview.WebViewOpenRequest
import com.zaldanor.android.core.utils.data.PersistData
import com.zaldanor.android.picturexx.business.R

/** Whether the user agreed to the agreement. */
class IsAgreedAgreementHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlAgreement.URL_IS_AGREED_AGREEMENT

    /**
     * Reads the persisted agreed flag, which is false when it was never set.
     */
    override fun execute(request: RouteRequest<Boolean>): Boolean = AgreementManager.isAgreed()
}

/** Records that the user agreed; as a query it answers true. */
class AgreeAgreementHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlAgreement.URL_AGREE_AGREEMENT

    /**
     * agree() stores the flag and AGREEMENT_VERSION, so needUpdateAgreement then becomes false:
     * with version 1 stored, 1 < 1 fails.
     */
    override fun post(request: RouteRequest<Boolean>) = AgreementManager.agree()

    /**
     * Does the same work as post and returns true; repeating it only rewrites the same two values.
     */
    override fun execute(request: RouteRequest<Boolean>): Boolean {
        AgreementManager.agree()
        return true
    }
}

/** The agreement version this build carries. */
class GetLocalAgreementVersionHandler : RouteHandler<Int> {
    override fun getUrl(): String = UrlAgreement.URL_GET_LOCAL_AGREEMENT_VERSION

    /**
     * Returns the build's constant, not the version stored by agree(), so the answer never changes
     * at runtime.
     */
    override fun execute(request: RouteRequest<Int>): Int = AgreementManager.AGREEMENT_VERSION
}

/** Stores the cookie-control choice that IsCookieControlEnabledHandler reads; Adjust's data collection follows it. */
class EnableCookieControlHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlAgreement.URL_ENABLE_COOKIE_CONTROL

    override fun post(request: RouteRequest<Boolean>) {
        // Requests of any other type are ignored without effect.
        if (request is EnableCookieControlRequest) {
            // The same value goes to the stored key and to Adjust, so the two stay in step.
            PersistData.set(AgreementManager.KEY_COOKIE_CONTROL_ENABLED, request.enable)
            EnableAdjustDataCollectionRequest(request.enable).post()
        }
    }
}

/**
 * Answers the privacy policy address; pageUrl trims slashes at the join, so host "x/" and path
 * "/p" give "x/p".
 */
class GetPrivacyPolicyUrlHandler : RouteHandler<String> {
    override fun getUrl(): String = UrlAgreement.URL_GET_PRIVACY_POLICY_URL

    override fun execute(request: RouteRequest<String>): String = AgreementManager.getPrivacyPolicyUrl()
}

/**
 * The title is read from resources when the page opens, so it follows the language in use at that
 * moment.
 */
private fun openPage(url: String, titleId: Int, logName: String) {
    WebViewOpenRequest(webUrl = url, title = AppContext.peekContext().getString(titleId), logName = logName).post()
}

class OpenTermsOfUsePageHandler : RouteHandler<Any> {
    override fun getUrl(): String = UrlAgreement.URL_OPEN_TERMS_OF_USE_PAGE

    override fun post(request: RouteRequest<Any>) =
        openPage(AgreementManager.getAgreementUrl(), R.string.agreement_protocol_termsofuse, "terms_of_use")
}

class OpenPrivacyPolicyPageHandler : RouteHandler<Any> {
    override fun getUrl(): String = UrlAgreement.URL_OPEN_PRIVACY_POLICY_PAGE

    override fun post(request: RouteRequest<Any>) =
        openPage(AgreementManager.getPrivacyPolicyUrl(), R.string.agreement_protocol_privacypolicy, "privacy_policy")
}

class OpenSubscriptionTermsPageHandler : RouteHandler<Any> {
    override fun getUrl(): String = UrlAgreement.URL_OPEN_SUBSCRIPTION_TERMS_PAGE

    /**
     * A request of another type, or a null urlPath, falls back to the default subscription terms
     * path; a given urlPath is joined to HOST the same way.
     */
    override fun post(request: RouteRequest<Any>) = openPage(
        AgreementManager.getSubscriptionTermsUrl((request as? OpenSubscriptionTermsPageRequest)?.urlPath),
        R.string.bui_common_notice_terms_of_use, "subscription_terms"
    )
}
