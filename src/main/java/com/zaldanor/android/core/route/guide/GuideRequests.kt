package com.zaldanor.android.core.route.guide

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zaldanor.android.core.route.RouteRequest

/** Currency code of a sku's price. */
class BillingUIGetCurrencyCodeRequest(val sku: String?) : RouteRequest<String>(UrlGuide.URL_CURRENCY_SYMBOL)

/** Formatted price of a sku. */
class BillingUIGetPriceBySkuRequest(val sku: String?) : RouteRequest<String>(UrlGuide.URL_BILLING_GET_PRICE)

/** Formatted introductory price of a sku. */
class BillingUIGetIntroductoryPriceBySkuRequest(val sku: String?) :
    RouteRequest<String>(UrlGuide.URL_BILLING_GET_INTRODUCTORY_PRICE)

/** Whether the store account of a sku bills in CAD (or JPY). */
class BillingUIIsCanadaRequest(val sku: String) : RouteRequest<Boolean>(UrlGuide.URL_IS_CANADA_GOOGLE_ACCOUNT)

/** Scrolls the page [sv_top] to its data policy view [tv_data_policy]. */
class BillingUIScrollToDataPolicyRequest(val sv_top: View, val tv_data_policy: View) :
    RouteRequest<Boolean>(UrlGuide.URL_BILLING_SCROLL_TO_DATA_POLICY)

/** Makes the policy links of [textView] clickable. */
class BillingUISetPolicyClickRequest(val activity: Activity, val textView: TextView) :
    RouteRequest<Boolean>(UrlGuide.URL_BILLING_SET_POLICY_CLICK)

/** Frees the billing connection of a purchase page. */
class GuideBillingFreeRequest : RouteRequest<Boolean>(UrlGuide.URL_FREE)

/** Starts the purchase of [sku]; [isReminderReminded] tells that the trial reminder is on. */
class GuidePurchaseRequest(
    val sku: String?,
    isReminderReminded: Boolean = false,
    val showDetain: Boolean = true
) : RouteRequest<String>(UrlGuide.URL_PURCHASE) {
    val notifyOpened: Boolean = isReminderReminded
}

/** Starts the purchase of [sku] without the retain dialog. */
class GuidePurchaseWithoutDetainRequest(val sku: String?) : RouteRequest<String>(UrlGuide.URL_PURCHASE_WITHOUT_DETAIN)

/** Restores the purchases. */
class GuideRestoreRequest(val isOldUser: Boolean = false) : RouteRequest<Boolean>(UrlGuide.URL_RESTORE)
