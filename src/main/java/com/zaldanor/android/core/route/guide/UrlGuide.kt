/*
 * Route paths of the guide module, all under the /guide/ prefix. A handler returns one of them
 * from getUrl to claim its route, as BillingUISetPolicyClickHandler does with
 * URL_BILLING_SET_POLICY_CLICK.
 */
package com.zaldanor.android.core.route.guide

/**
 * Route urls of the guide module.
 */
object UrlGuide {
    const val URL_CURRENCY_SYMBOL = "/guide/currency_symbol"
    const val URL_BILLING_GET_PRICE = "/guide/billing_get_price"
    const val URL_BILLING_GET_INTRODUCTORY_PRICE = "/guide/billing_get_introductory_price"
    const val URL_IS_CANADA_GOOGLE_ACCOUNT = "/guide/is_canada_google_account"
    const val URL_BILLING_SCROLL_TO_DATA_POLICY = "/guide/billing_scroll_to_data_policy"
    const val URL_BILLING_SET_POLICY_CLICK = "/guide/billing_set_policy_click"
    const val URL_FREE = "/guide/free"
    const val URL_PURCHASE = "/guide/purchase"
    const val URL_PURCHASE_WITHOUT_DETAIN = "/guide/purchase_without_detain"
    const val URL_RESTORE = "/guide/restore"
}
