/*
 * Route request for the feedback-and-consult dialog URL, carrying a FragmentManager, an optional
 * image Uri, and a from string that defaults to empty.
 */
package com.zaldanor.base.routers

import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.zaldanor.android.core.route.RouteRequest

class OpenFeedbackAndConsultDialogRequest(
    val fragmentManager: FragmentManager,
    val imageUri: Uri? = null,
    val from: String = "") :
    RouteRequest<String>(UrlRouter.URL_OPEN_FEEDBACK_AND_CONSULT_DIALOG) {

    /**
     * These are candidate values for from, but the constructor accepts any string.
     */
    companion object {
        const val VipPremiumCenter = "vip_premium_center"
        const val InfoFragment = "info_result"
        const val DetailFragment = "detail_result"
    }
}
