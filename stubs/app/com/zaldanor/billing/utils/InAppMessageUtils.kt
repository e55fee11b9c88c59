/*
 * STAND-IN (part of the billing stand-in, see com/zaldanor/billing/GlBilling.kt): Play's in-app messages about
 * a subscription (e.g. a declined payment). With no subscription there is never a message: the no-action
 * callback runs.
 */
package com.zaldanor.billing.utils

import android.app.Activity

object InAppMessageUtils {
    fun showPurchaseNoticeInApp(activity: Activity, onSubscriptionStatusUpdated: () -> Unit, onNoActionNeeded: () -> Unit) {
        onNoActionNeeded()
    }
}
