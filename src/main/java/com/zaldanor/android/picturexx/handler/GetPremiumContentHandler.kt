/*
 * Answers the premium-content route with a PremiumContent built from fixed resources. It holds
 * four parallel lists of five entries each: VIP icons, non-VIP icons, privilege titles and
 * privilege texts. The position in each list ties the entries together, so the first icon pair,
 * the a title and the a text belong together.
 */
package com.zaldanor.android.picturexx.handler

import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.base.routers.GetPremiumContentRequest
import com.zaldanor.base.routers.UrlRouter
import com.zaldanor.utils.data.StringUtils

class GetPremiumContentHandler : RouteHandler<GetPremiumContentRequest.PremiumContent> {
    override fun getUrl() = UrlRouter.URL_SETTING_VIP_CONTENT

    override fun execute(request: RouteRequest<GetPremiumContentRequest.PremiumContent>): GetPremiumContentRequest.PremiumContent {
        // Keep the four lists the same length and order, since adding or removing a privilege
        // means editing each list at the same index. Strings are looked up through StringUtils on
        // every call rather than cached here.
        return GetPremiumContentRequest.PremiumContent(
            mutableListOf(
                R.drawable.icon_mem_ease_vip,
                R.drawable.icon_mem_doctor_vip,
                R.drawable.icon_mem_assistant_vip,
                R.drawable.icon_mem_tasks__vip,
                R.drawable.icon_mem_experience__vip
            ),
            mutableListOf(
                R.drawable.icon_mem_ease_nonvip,
                R.drawable.icon_mem_doctor_nonvip,
                R.drawable.icon_mem_assistant_nonvip,
                R.drawable.icon_mem_tasks_nonvip,
                R.drawable.icon_mem_experience_nonvip
            ),
            mutableListOf(
                StringUtils.getString(R.string.grwoit_membership_privilege_titlea),
                StringUtils.getString(R.string.grwoit_membership_privilege_titleb),
                StringUtils.getString(R.string.grwoit_membership_privilege_titlec),
                StringUtils.getString(R.string.grwoit_membership_privilege_titled),
                StringUtils.getString(R.string.grwoit_membership_privilege_titlee)
            ),
            mutableListOf(
                StringUtils.getString(R.string.grwoit_membership_privilege_texta),
                StringUtils.getString(R.string.grwoit_membership_privilege_textb),
                StringUtils.getString(R.string.grwoit_membership_privilege_textc),
                StringUtils.getString(R.string.grwoit_membership_privilege_textd),
                StringUtils.getString(R.string.grwoit_membership_privilege_texte)
            )
        )
    }
}
