package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description:同意隐私协议
 */
class AgreeAgreementRequest : RouteRequest<Boolean>(UrlAgreement.URL_AGREE_AGREEMENT)
