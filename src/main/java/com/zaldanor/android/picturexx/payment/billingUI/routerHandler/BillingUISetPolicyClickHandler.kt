/*
 * Turns a purchase page's policy text into clickable links. A blank text view is first filled with
 * the trial notice. The localized Terms of Use and Privacy Policy phrases are then found in the
 * text, and each is given a click that posts the matching page request.
 */
package com.zaldanor.android.picturexx.payment.billingUI.routerHandler

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.agreement.OpenPrivacyPolicyPageRequest
import com.zaldanor.android.core.route.agreement.OpenTermsOfUsePageRequest
import com.zaldanor.android.core.route.guide.BillingUISetPolicyClickRequest
import com.zaldanor.android.core.route.guide.UrlGuide
import com.zaldanor.android.picturexx.business.R

/**
 * Makes the Terms of Use and Privacy Policy in a page's policy text open their pages; an empty policy
 * text gets the subscription notice first.
 */
class BillingUISetPolicyClickHandler : RouteHandler<Boolean> {
    override fun getUrl(): String = UrlGuide.URL_BILLING_SET_POLICY_CLICK

    override fun post(request: RouteRequest<Boolean>) {
        // Requests of any other type are ignored.
        if (request !is BillingUISetPolicyClickRequest) return
        val terms = request.activity.getString(R.string.bui_common_notice_terms_of_use)
        val privacy = request.activity.getString(R.string.bui_common_notice_privacy_policy)
        val textView = request.textView
        // The notice is formatted with the same terms and privacy strings, so both are found by
        // link below.
        if (textView.text.isNullOrBlank()) {
            textView.text = request.activity.getString(R.string.bui_common_notice_pay_with_trial, terms, privacy)
        }
        // The spans go on a SpannableString copy, which is then set back on the text view.
        val text = SpannableString(textView.text)
        link(text, terms) { OpenTermsOfUsePageRequest().post() }
        link(text, privacy) { OpenPrivacyPolicyPageRequest().post() }
        textView.text = text
        // Without a link movement method, taps do not reach the ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun link(text: SpannableString, part: String, open: () -> Unit) {
        // Only the first occurrence is linked, e.g. a 12-character phrase at index 40 spans 40 to
        // 52. A phrase that is not found stays plain.
        val start = text.indexOf(part)
        if (start < 0) return
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = open()
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
