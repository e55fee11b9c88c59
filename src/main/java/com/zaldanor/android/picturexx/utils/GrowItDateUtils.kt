/*
 * Provides date helpers and month label lookups, all working in the default time zone. Month-name
 * resource ids are kept in a list and in maps keyed by the Month enum. Dates are split into year,
 * 0-based month and day of month with android.icu Calendar and rebuilt from those parts, as
 * getToday does by chaining the getters. createDateRange expands an inclusive span of days into a
 * year-to-month-to-day-list structure, and the formatting helpers choose between locale-aware
 * patterns, a fixed US pattern and a today label.
 */
package com.zaldanor.android.picturexx.utils

import android.icu.util.Calendar
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.business.R
import com.evberia.generatedAPI.kotlinAPI.enums.Month
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object GrowItDateUtils {

    /**
     * Holds the long month titles indexed 0 to 11, matching the 0-based value from getMonth, so
     * monthList[getMonth(date)] gives that date's title.
     */
    val monthList = listOf(
        R.string.growit_homepage_month_jan_title,
        R.string.growit_homepage_month_feb_title,
        R.string.growit_homepage_month_mar_title,
        R.string.growit_homepage_month_apr_title,
        R.string.growit_homepage_month_may_title,
        R.string.growit_homepage_month_jun_title,
        R.string.growit_homepage_month_jul_title,
        R.string.growit_homepage_month_aug_title,
        R.string.growit_homepage_month_sep_title,
        R.string.growit_homepage_month_oct_title,
        R.string.growit_homepage_month_nov_title,
        R.string.growit_homepage_month_dec_title
    )

    /**
     * Holds the same long titles keyed by Month; the linked map keeps January-to-December
     * iteration order.
     */
    val monthEnumMap = linkedMapOf(
        Month.JANUARY to R.string.growit_homepage_month_jan_title,
        Month.FEBRUARY to R.string.growit_homepage_month_feb_title,
        Month.MARCH to R.string.growit_homepage_month_mar_title,
        Month.APRIL to R.string.growit_homepage_month_apr_title,
        Month.MAY to R.string.growit_homepage_month_may_title,
        Month.JUNE to R.string.growit_homepage_month_jun_title,
        Month.JULY to R.string.growit_homepage_month_jul_title,
        Month.AUGUST to R.string.growit_homepage_month_aug_title,
        Month.SEPTEMBER to R.string.growit_homepage_month_sep_title,
        Month.OCTOBER to R.string.growit_homepage_month_oct_title,
        Month.NOVEMBER to R.string.growit_homepage_month_nov_title,
        Month.DECEMBER to R.string.growit_homepage_month_dec_title
    )

    /**
     * Holds short month labels, read only by getShortMonthString, in the same January-to-December
     * order.
     */
    private val monthEnumShortMap = linkedMapOf(
        Month.JANUARY to R.string.food_timemonthjan_text,
        Month.FEBRUARY to R.string.food_timemonthfeb_text,
        Month.MARCH to R.string.food_timemonthmar_text,
        Month.APRIL to R.string.food_timemonthapr_text,
        Month.MAY to R.string.food_timemonthmay_text,
        Month.JUNE to R.string.food_timemonthjun_text,
        Month.JULY to R.string.food_timemonthjul_text,
        Month.AUGUST to R.string.food_timemonthaug_text,
        Month.SEPTEMBER to R.string.food_timemonthsep_text,
        Month.OCTOBER to R.string.food_timemonthoct_text,
        Month.NOVEMBER to R.string.food_timemonthnov_text,
        Month.DECEMBER to R.string.food_timemonthdec_text
    )

    /**
     * Returns midnight at the start of the current day; the separate MILLISECOND reset is needed
     * because the six-argument set keeps the milliseconds of the current instant.
     */
    fun getToday(): Date {
        val date = Date()
        return Calendar.getInstance().apply {
            set(getYear(date), getMonth(date), getDayOfMonth(date), 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }

    /**
     * Formats with a skeleton such as "MMMMdd_yyyy" (the "_" only separates fields), laid out for
     * the current locale, e.g. "December 18, 2026".
     */
    fun formatDateTime(date: Date, skeleton: String): String {
        val pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton.replace("_", ""))
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    fun formatMonthAndDay(date: Date): String {
        // Compares calendar days, not instants, so any time today gives the
        // growit_detailpage_plantingcalendar_today string; other dates print as two-digit month
        // and day, e.g. 3 July becomes "07/03".
        return if (isSameDay(date, Date())) {
            AppContext.peekContext().getString(R.string.growit_detailpage_plantingcalendar_today)
        } else {
            SimpleDateFormat("MM/dd", Locale.getDefault()).format(date)
        }
    }

    fun getDay(date: Date): String {
        // Locale.US keeps ASCII digits whatever the device locale, e.g. "2024-03-05"; the day is
        // still taken in the default time zone.
        return android.icu.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
    }

    fun getYear(date: Date): Int {
        return Calendar.getInstance().apply {
            time = date
        }.get(Calendar.YEAR)
    }

    fun getMonth(date: Date): Int {
        return Calendar.getInstance().apply {
            // Calendar.MONTH is 0-based: January gives 0 and December 11.
            time = date
        }.get(Calendar.MONTH)
    }

    fun getDayOfMonth(date: Date): Int {
        return Calendar.getInstance().apply {
            time = date
        }.get(Calendar.DAY_OF_MONTH)
    }

    fun isSameDay(date1: Date, date2: Date): Boolean {
        // Equal formatted strings mean the same calendar day in the default time zone, whatever
        // the time of day.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val day1 = sdf.format(date1)
        val day2 = sdf.format(date2)
        return day1 == day2
    }

    fun getShortMonthString(month: Month): Int {
        // Falls back to January's label when the month has no entry, so the result is never null.
        return monthEnumShortMap[month] ?: monthEnumShortMap[Month.JANUARY]!!
    }

    fun getLongMonthString(month: Month): Int {
        // Uses the same January fallback as getShortMonthString.
        return monthEnumMap[month] ?: monthEnumMap[Month.JANUARY]!!
    }

    fun getDateMonthEnum(date: Date): Month {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Adds 1 to turn the 0-based Calendar month into a number from 1 to 12, e.g. March is 2 in
        // Calendar and 3 here.
        return Month.fromValue(calendar.get(Calendar.MONTH) + 1)
    }

    fun getDate(year: Int, month: Int, dayOfMonth: Int): Date {
        // The month is 0-based, so getDate(2024, 0, 31) yields 1 February 2024 at 00:00:00;
        // milliseconds are not reset and keep those of the current instant.
        return Calendar.getInstance().apply {
            // hour 24 rolls over to the start of the following day
            set(year, month, dayOfMonth, 24, 0, 0)
        }.time
    }

    /**
     * Lists every calendar day from from through toDate inclusive, grouped by year and then by
     * 0-based month in chronological order. For 30 Dec 2023 to 2 Jan 2024 it returns {2023: {11:
     * [30, 31]}, 2024: {0: [1, 2]}}. It returns an empty map when from falls on a later day than
     * toDate.
     */
    fun createDateRange(from: Date, toDate: Date): LinkedHashMap<Int, LinkedHashMap<Int, MutableList<Int>>> {
        val dateRange = LinkedHashMap<Int, LinkedHashMap<Int, MutableList<Int>>>()

        // The start is moved to midnight and the end to 23:59:59, so the first and last days are
        // both included whatever their times of day.
        val startDate = Calendar.getInstance().apply {
            time = from
            set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        }

        val endDate = Calendar.getInstance().apply {
            time = toDate
            set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), 23, 59, 59)
        }

        val toTimeMillis = endDate.time.time
        while (startDate.time.time <= toTimeMillis) {
            val year = startDate[Calendar.YEAR]
            val month = startDate[Calendar.MONTH]
            val day = startDate[Calendar.DAY_OF_MONTH]
            // Creates the year map or month list the first time they are seen, and otherwise
            // appends; since days arrive in order, each list is ascending without duplicates.
            val monthMap = dateRange[year]
            if (monthMap != null) {
                if (monthMap.containsKey(month)) {
                    val dayList = monthMap[month]!!
                    dayList.add(day)
                    monthMap[month] = dayList
                } else {
                    monthMap[month] = mutableListOf(day)
                }
            } else {
                dateRange[year] = linkedMapOf(month to mutableListOf(day))
            }
            // Advancing by DAY_OF_YEAR rolls over month and year ends, so each pass of the loop
            // visits the next calendar day.
            startDate.add(Calendar.DAY_OF_YEAR, 1)
        }
        return dateRange
    }
}
