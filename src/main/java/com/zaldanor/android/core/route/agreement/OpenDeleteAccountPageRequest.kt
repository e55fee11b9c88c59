package com.zaldanor.android.core.route.agreement

import com.zaldanor.android.core.route.RouteRequest

/**
 *Des:删除账户页面
 */
class OpenDeleteAccountPageRequest :
    RouteRequest<Any>(UrlAgreement.URL_OPEN_DELETE_ACCOUNT_PAGE_REQUEST)
