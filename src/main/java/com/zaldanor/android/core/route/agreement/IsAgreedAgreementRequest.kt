package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description:是否同意隐私协议
 */
class IsAgreedAgreementRequest : RouteRequest<Boolean>(UrlAgreement.URL_IS_AGREED_AGREEMENT)
