/*
 * Turns a date range and a selected date into three linked wheel columns for a WheelPicker3State:
 * months, days and years. The init block builds a year-to-month-to-days map and fills each column.
 * It then selects the year, the month and the day in that order, because the month list depends on
 * the year and the day list depends on both. Index1 is the month, index2 the day and index3 the
 * year, and selectedData builds a Date from these three.
 */
package com.zaldanor.android.picturexx.ui.components.wheelpicker

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

/**
 * The base state starts with empty columns and zero indices, and init replaces them.
 */
class MonthAndDayAndYearWheelPickerSate(selectedDate: Date, fromDate: Date, toDate: Date) :
    WheelPicker3State(ArrayList(), ArrayList(), ArrayList(), 0, 0, 0) {
    /**
     * Year keys in insertion order, each mapping month keys to that month's day numbers, as built
     * by createDateRange.
     */
    private val yearMonthDayData: LinkedHashMap<Int, LinkedHashMap<Int, MutableList<Int>>>

    var selectedYear: Int
    var selectedMonth: Int
    var selectedDay: Int

    var yearList: List<Int>
    var monthList: List<Int>
    var dayList: List<Int>

    val selectedData: Date
        get() {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.MONTH, monthList[selectedIndex1])
            calendar.set(Calendar.DAY_OF_MONTH, dayList[selectedIndex2])
            calendar.set(Calendar.YEAR, yearList[selectedIndex3])
            return calendar.time
        }

    init {
        yearMonthDayData = GrowItDateUtils.createDateRange(fromDate, toDate)
        selectedYear = GrowItDateUtils.getYear(selectedDate)
        selectedMonth = GrowItDateUtils.getMonth(selectedDate)
        selectedDay = GrowItDateUtils.getDayOfMonth(selectedDate)

        yearList = yearMonthDayData.keys.toList()
        // If the selected year is outside the range, the last year's months are used.
        monthList =
            (yearMonthDayData[selectedYear] ?: yearMonthDayData[yearMonthDayData.keys.last()])!!
                .keys.toList()
        // Days of the selected month in that year, or of that year's last month when the selected
        // month is absent.
        dayList =
            ((yearMonthDayData[selectedYear]
                ?: yearMonthDayData[yearMonthDayData.keys.last()])!![selectedMonth]
                ?: (yearMonthDayData[selectedYear]
                    ?: yearMonthDayData[yearMonthDayData.keys.last()])!![(yearMonthDayData[selectedYear]
                    ?: yearMonthDayData[yearMonthDayData.keys.last()])!!.keys.last()])!!

        setYearListInner(yearList)
        setMonthListInner(monthList)
        setDayListInner(dayList)

        // indexOf returns -1 for a value not in a list, and each select method then takes the last
        // entry: with years 2022, 2023 and 2024 and 2025 selected, index 2 is chosen.
        selectYear(yearList.indexOf(selectedYear))
        selectedMonth(monthList.indexOf(selectedMonth))
        selectedDay(dayList.indexOf(selectedDay))
    }

    /**
     * Updates the year index and the month column only, and selectedMonth must follow to refresh
     * the days.
     */
    fun selectYear(yearIndex: Int) {
        val actualIndex = if (yearIndex == -1) {
            yearList.size - 1
        } else {
            yearIndex
        }
        selectedIndex3 = actualIndex
        selectedYear = yearList[actualIndex]
        setMonthListInner(yearMonthDayData[selectedYear]!!.keys.toList())
    }

    /**
     * Needs selectedYear to be set already, since the days are looked up under that year.
     */
    fun selectedMonth(monthIndex: Int) {
        val actualIndex = if (monthIndex == -1) {
            monthList.size - 1
        } else {
            monthIndex
        }
        selectedIndex1 = actualIndex
        selectedMonth = monthList[actualIndex]
        setDayListInner(yearMonthDayData[selectedYear]!![selectedMonth]!!)
    }

    fun selectedDay(dayIndex: Int) {
        val actualIndex = if (dayIndex == -1) {
            dayList.size - 1
        } else {
            dayIndex
        }
        selectedIndex2 = actualIndex
        selectedDay = dayList[actualIndex]
    }

    private fun setMonthListInner(data: List<Int>) {
        monthList = data
        // Month values are used as keys into GrowItDateUtils.monthList to get string resource ids,
        // which are read through the current context.
        data1 = data.map {
            AppContext.peekContext().getString(GrowItDateUtils.monthList.get(it))
        }
    }

    private fun setDayListInner(data: List<Int>) {
        dayList = data
        data2 = data.map { it.toString() }
    }

    private fun setYearListInner(data: List<Int>) {
        yearList = data
        data3 = data.map { it.toString() }
    }
}
