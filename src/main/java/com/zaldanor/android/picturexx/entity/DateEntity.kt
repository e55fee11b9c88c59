/*
 * Groups a year with its month entries, each of which lists days.
 */
package com.zaldanor.android.picturexx.entity

data class DateEntity(val year: Int, val months: List<MonthEntity>)
