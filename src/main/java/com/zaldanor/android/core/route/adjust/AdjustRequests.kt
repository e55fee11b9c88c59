package com.zaldanor.android.core.route.adjust

import com.zaldanor.android.core.route.RouteRequest

/** Turns Adjust data collection on or off. */
class EnableAdjustDataCollectionRequest(val enable: Boolean) :
    RouteRequest<Boolean?>(UrlAdjust.URL_ENABLE_ADJUST_DATA_COLLECTION)

/** The Adjust device id. */
class GetAdjustIdRequest : RouteRequest<String?>(UrlAdjust.URL_ADJUST_GET_ADJUST_ID)

/** Reports a Play Store subscription purchase to Adjust. */
class SendPlayStoreSubscriptionRequest(
    val price: Long,
    val currency: String,
    val sku: String,
    val orderId: String,
    val signature: String,
    val purchaseToken: String,
    val purchaseTime: Long
) : RouteRequest<Boolean?>(UrlAdjust.URL_ADJUST_SEND_SUBSCRIPTION)
