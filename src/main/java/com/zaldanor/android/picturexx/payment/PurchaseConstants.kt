/*
 * Defines the trial-reminder tag as a compile-time string constant.
 */
package com.zaldanor.android.picturexx.payment

object PurchaseConstants {
    const val TRIAL_REMINDER = "trial_reminder"
}
