package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description:是否需要更新隐私协议
 */
class NeedUpdateAgreementRequest : RouteRequest<Boolean>(UrlAgreement.URL_NEED_UPDATE_AGREEMENT)
