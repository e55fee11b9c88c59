/*
 * Argument-free, String-typed route request keyed to the purchase memo replacement URL.
 */
package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest

class StartPurchaseMemoReplacementRequest : RouteRequest<String>(UrlRouter.URL_START_PURCHASE_MEMO_REPLACEMENT)
