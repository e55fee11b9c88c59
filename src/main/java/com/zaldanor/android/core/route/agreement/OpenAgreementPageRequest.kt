package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 *Des:打开隐私协议页面
 */
class OpenAgreementPageRequest(
    val disableBack: Boolean = true,
    val requestCode: Int? = null
) : RouteRequest<String>(UrlAgreement.URL_OPEN_AGREEMENT_PAGE)
