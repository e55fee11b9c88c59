package com.zaldanor.android.picturexx.payment.billingUI

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

/**
 * View helpers of the view-based purchase pages.
 */
object BillingViewUtil {
    /** Once laid out, scrolls [scrollView] so that the data policy text [dataPolicy] shows at its bottom. */
    fun scrollToDataPolicy(scrollView: View, dataPolicy: View) {
        scrollView.post {
            val rect = Rect(0, 0, dataPolicy.width, dataPolicy.height)
            (scrollView as ViewGroup).offsetDescendantRectToMyCoords(dataPolicy, rect)
            (scrollView as? ScrollView)?.smoothScrollTo(0, maxOf(0, rect.bottom - scrollView.height))
        }
    }
}
