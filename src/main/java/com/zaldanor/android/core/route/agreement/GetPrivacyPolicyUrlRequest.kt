package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 *Des:获取当前应用隐私协议链接
 */
class GetPrivacyPolicyUrlRequest : RouteRequest<String>(UrlAgreement.URL_GET_PRIVACY_POLICY_URL)
