/*
 * Path constants under "/router/" that route requests are built with. A request and the handler
 * that answers it must use the same string, so changing a value here also changes which requests
 * reach which handlers.
 */
package com.zaldanor.base.routers

/**
 * Route urls of the router module.
 */
object UrlRouter {
    const val OPEN_NPS = "/router/open_nps"
    const val URL_AFTER_SPLASH_AGREE_POLICY = "/router/after_splash_agree_policy"
    const val URL_CLICK_PREMIUM_CENTER_CONTACT_US = "/router/click_premium_center_contact_us"
    const val URL_GET_CUSTOM_ME_FRAGMENT = "/router/get_custom_me_fragment"
    const val URL_OPEN_ACCOUNT_ACTIVITY = "/router/open_account_activity"
    const val URL_OPEN_FEEDBACK_AND_CONSULT_DIALOG = "/router/open_feedback_and_consult_dialog"
    const val URL_OPEN_FEEDBACK_FRAGMENT = "/router/open_feedback_fragment"
    const val URL_OPEN_HOW_TO_REMINDER_ACTIVITY = "/router/open_how_to_reminder_activity"
    const val URL_OPEN_INSTRUCTIONS_FRAGMENT = "/router/open_instructions_fragment"
    const val URL_OPEN_LEADERBOARD_FRAGMENT = "/router/open_leaderboard_fragment"
    const val URL_OPEN_NO_NOTIFICATION_ACCESS_ACTIVITY = "/router/open_no_notification_access_activity"
    const val URL_OPEN_PROFILE_FRAGMENT = "/router/open_profile_fragment"
    const val URL_OPEN_REPORT_FRAGMENT = "/router/open_report_fragment"
    const val URL_OPEN_SEARCH_ACTIVITY = "/router/open_search_activity"
    const val URL_OPEN_SETTING_ACTIVITY = "/router/open_setting_activity"
    /**
     * OpenVipSupportFragmentRequest is built with this path.
     */
    const val URL_OPEN_VIP_SUPPORT_FRAGMENT = "/router/open_vip_support_fragment"
    const val URL_REMIND_USER_BY_EMAIL = "/router/remind_user_by_email"
    const val URL_SETTING_VIP_CONTENT = "/router/setting_vip_content"
    const val URL_START_PURCHASE_MEMO_REPLACEMENT = "/router/start_purchase_memo_replacement"
    /**
     * OpenBillingActivityRequest is built with this path, and its from field carries the place the
     * request comes from.
     */
    const val URL_OPEN_BILLING_ACTIVITY = "/router/open_billing_activity"
}
