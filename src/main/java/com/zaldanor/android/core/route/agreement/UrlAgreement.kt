/*
 * String keys for the agreement module's routes, all under the /agreement prefix. A RouteRequest
 * reaches a handler only when its url is identical to that handler's getUrl, so any value here and
 * the url its handler registers must change together.
 */
package com.zaldanor.android.core.route.agreement

/**
 * Route urls of the agreement module.
 */
object UrlAgreement {
    /**
     * Each value is the constant name without URL_, in lower case, after the module prefix.
     */
    const val URL_AGREE_AGREEMENT = "/agreement/agree_agreement"
    const val URL_ENABLE_COOKIE_CONTROL = "/agreement/enable_cookie_control"
    const val URL_GET_LOCAL_AGREEMENT_VERSION = "/agreement/get_local_agreement_version"
    const val URL_GET_PRIVACY_POLICY_URL = "/agreement/get_privacy_policy_url"
    const val URL_GET_TERMS_OF_USE_URL = "/agreement/get_terms_of_use_url"
    const val URL_IS_AGREED_AGREEMENT = "/agreement/is_agreed_agreement"
    const val URL_IS_COOKIE_CONTROL_ENABLED = "/agreement/is_cookie_control_enabled"
    const val URL_NEED_UPDATE_AGREEMENT = "/agreement/need_update_agreement"
    const val URL_OPEN_AGREEMENT_PAGE = "/agreement/open_agreement_page"
    const val URL_OPEN_DELETE_ACCOUNT_PAGE_REQUEST = "/agreement/open_delete_account_page_request"
    const val URL_OPEN_PRIVACY_POLICY_PAGE = "/agreement/open_privacy_policy_page"
    const val URL_OPEN_SUBSCRIPTION_TERMS_PAGE = "/agreement/open_subscription_terms_page"
    const val URL_OPEN_TERMS_OF_USE_PAGE = "/agreement/open_terms_of_use_page"
    const val URL_UPDATE_CONFIG = "/agreement/update_config"
}
