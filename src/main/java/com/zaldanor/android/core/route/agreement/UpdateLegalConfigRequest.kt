package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 * Class description:更新隐私协议配置
 */
class UpdateLegalConfigRequest : RouteRequest<Any>(UrlAgreement.URL_UPDATE_CONFIG)
