/*
 * Holds string keys for agreement-related log events as compile-time constants.
 * AGREEMENT_TERMS_OF_USE and AGREEMENT_PRIVACY_POLICY carry the same strings as TERMS_OF_USE and
 * PRIVACY_POLICY, so events logged under either name cannot be told apart by value.
 */
package com.zaldanor.android.picturexx.splash.logevents

object AgreementLogEvent {
    const val AGREEMENT = "agreement"
    const val GL_AGREEMENT = "gl_agreement"
    const val OPEN = "open"
    const val CLOSE = "close"
    const val TERMS_OF_USE = "terms_of_use"
    const val TERMS_OF_USE_NEW = "terms_of_use_new"
    const val PRIVACY_POLICY = "privacy_policy"
    const val AGREEMENT_CONTINUE = "continue"
    const val AGREEMENT_TERMS_OF_USE = "terms_of_use"
    const val AGREEMENT_PRIVACY_POLICY = "privacy_policy"
    const val SHOW_COOKIE_CONTROL = "show_cookie_control"
    const val COOKIE_CONTROL_ON = "cookie_control_on"
    const val COOKIE_CONTROL_OFF = "cookie_control_off"
    const val VIEW_TIME = "view_time"
    const val SUBSCRIPTION_TERMS = "subscription_terms"

}
