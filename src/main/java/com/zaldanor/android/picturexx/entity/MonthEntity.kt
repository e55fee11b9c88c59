/*
 * Pairs a month number with a list of day numbers.
 */
package com.zaldanor.android.picturexx.entity

data class MonthEntity(val month: Int, val days: List<Int>)
