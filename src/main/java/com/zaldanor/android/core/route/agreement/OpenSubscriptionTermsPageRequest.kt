package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 *Des:跳转到订阅条款
 */
class OpenSubscriptionTermsPageRequest @JvmOverloads constructor(val urlPath: String? = null) :
    RouteRequest<Any>(UrlAgreement.URL_OPEN_SUBSCRIPTION_TERMS_PAGE)
