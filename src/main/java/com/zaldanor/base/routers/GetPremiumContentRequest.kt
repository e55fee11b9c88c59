/*
 * Argument-free route request for the VIP content setting URL, typed with the nested
 * PremiumContent holder.
 */
package com.zaldanor.base.routers

import com.zaldanor.android.core.route.RouteRequest

class GetPremiumContentRequest() : RouteRequest<GetPremiumContentRequest.PremiumContent>(UrlRouter.URL_SETTING_VIP_CONTENT) {

    /**
     * Nothing here checks that these lists have matching lengths; desc defaults to null when
     * omitted.
     */
    data class PremiumContent(
        val vipIcon: List<Int>,
        val unVipIcon: List<Int>,
        val title: List<String>,
        val desc: List<String>? = null ,
    )

}
