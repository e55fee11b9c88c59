/*
 * Handles the route that turns Adjust data collection on or off. It first reports Google DMA
 * consent through Adjust third-party sharing, then enables or disables the Adjust SDK to match the
 * request.
 */
package com.zaldanor.android.adjust.handler

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.adjust.EnableAdjustDataCollectionRequest
import com.zaldanor.android.core.route.adjust.UrlAdjust
import com.zaldanor.android.ui.base.LocaleManager

class EnableAdjustDataCollectionHandler : RouteHandler<Boolean?> {
    override fun getUrl(): String
        = UrlAdjust.URL_ENABLE_ADJUST_DATA_COLLECTION

    override fun post(request: RouteRequest<Boolean?>) {
        // Requests of any other type are ignored, so nothing is reported and the SDK state is left
        // as it was.
        if (request is EnableAdjustDataCollectionRequest) {
            // Flags are sent as the strings "1" or "0". For example, enable true in Europe sends
            // eea 1, ad_personalization 1 and ad_user_data 1.
            val consent = if (request.enable) "1" else "0"
            val eea = if (LocaleManager.getInstance().isEurope) "1" else "0"

            val thirdPartySharing = AdjustThirdPartySharing(null)
            thirdPartySharing.addGranularOption("google_dma", "eea", eea)
            thirdPartySharing.addGranularOption("google_dma", "ad_personalization", consent)
            thirdPartySharing.addGranularOption("google_dma", "ad_user_data", consent)

            Adjust.trackThirdPartySharing(thirdPartySharing)

            if (request.enable) {
                Adjust.enable()
            } else {
                Adjust.disable()
            }
        }
    }
}
