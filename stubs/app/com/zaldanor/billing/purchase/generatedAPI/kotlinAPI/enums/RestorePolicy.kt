/*
 * STAND-IN (part of the billing stand-in, see com/zaldanor/billing/GlBilling.kt): how a restore treats the user.
 */
package com.zaldanor.billing.purchase.generatedAPI.kotlinAPI.enums

enum class RestorePolicy { DEFAULT, USE_OLD_USER }
