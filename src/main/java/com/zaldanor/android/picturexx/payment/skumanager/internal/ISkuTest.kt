package com.zaldanor.android.picturexx.payment.skumanager.internal

/**
 * A test of skus (an A/B test of which skus a purchase page offers).
 */
interface ISkuTest
