package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 *Description:获取本地协议版本号
 */
class GetLocalAgreementVersionRequest : RouteRequest<Int>(UrlAgreement.URL_GET_LOCAL_AGREEMENT_VERSION)
