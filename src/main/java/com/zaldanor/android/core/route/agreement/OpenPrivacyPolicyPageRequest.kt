package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 *Description:打开隐私政策
 */
class OpenPrivacyPolicyPageRequest @JvmOverloads constructor(val showDeleteAccountCompat: Boolean = false) :
    RouteRequest<Any>(UrlAgreement.URL_OPEN_PRIVACY_POLICY_PAGE)
