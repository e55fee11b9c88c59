/*
 * Holds the fixed strings used for agreement events as compile-time constants, so every caller
 * passes exactly the same text.
 */
package com.zaldanor.android.base.agreement.util

object AgreementLogEvent {

    /**
     * Same text as TERMS_OF_USE below, and AGREEMENT_PRIVACY_POLICY matches PRIVACY_POLICY, so a
     * received string cannot show which constant was used.
     */
    const val AGREEMENT_TERMS_OF_USE = "terms_of_use"
    const val AGREEMENT_PRIVACY_POLICY = "privacy_policy"

    const val GL_AGREEMENT = "gl_agreement"
    const val AGREEMENT_CONTINUE = "continue"
    const val TERMS_OF_USE = "terms_of_use"
    const val PRIVACY_POLICY = "privacy_policy"
    const val TERMS_OF_USE_NEW = "terms_of_use_new"
    const val OPEN = "open"
    const val CLOSE = "close"
    const val AGREEMENT = "agreement"
    const val SHOW_COOKIE_CONTROL = "show_cookie_control"
    const val COOKIE_CONTROL_ON = "cookie_control_on"
    const val COOKIE_CONTROL_OFF = "cookie_control_off"
    const val SUBSCRIPTION_TERMS = "subscription_terms"
    const val VIEW_TIME = "view_time"
}
