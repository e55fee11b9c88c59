package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 *Description:跳转到使用条款
 */
class OpenTermsOfUsePageRequest @JvmOverloads constructor(val update: Boolean = false) :
    RouteRequest<Any>(UrlAgreement.URL_OPEN_TERMS_OF_USE_PAGE)
