/*
 * Maps a tapped character offset in the agreement text to a navigation request. An offset in the
 * terms range posts a terms-of-use request, and one in the policy range posts a privacy-policy
 * request.
 */
package com.zaldanor.android.guide.memo10001.activity

import com.zaldanor.android.core.route.agreement.OpenPrivacyPolicyPageRequest
import com.zaldanor.android.core.route.agreement.OpenTermsOfUsePageRequest

class PolicyLinkClickHandler(
    private val termsStart: Int,
    private val termsEnd: Int,
    private val policyStart: Int,
    private val policyEnd: Int
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        when {
            // Both ranges include their ends. If they overlap, the terms branch wins, and an
            // offset outside both does nothing.
            offset in termsStart..termsEnd -> {
                OpenTermsOfUsePageRequest().post()
            }
            offset in policyStart..policyEnd -> {
                OpenPrivacyPolicyPageRequest().post()
            }
        }
    }
}
