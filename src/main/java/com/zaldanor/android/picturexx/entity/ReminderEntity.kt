/*
 * Models one plant care reminder with its push and snooze dates and Compose-observed display
 * state. getNextReminderEntity derives a copy flagged isNextItem, and
 * calculateOperateDaysFromToday uses that flag to choose which date to count days to.
 * lastOperateDateDisplay is formatted once at construction and does not follow later changes to
 * lastOperateDate.
 */
package com.zaldanor.android.picturexx.entity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaldanor.android.picturexx.extensions.formatMonthAndDay
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType
import java.util.Date

class ReminderEntity(
    val uid: String,
    val id: Long,
    val imageUrl: String?,
    val nickname: String?,
    val careReminderType: CareReminderType,
    var reminderFrequency: Int,
    var lastOperateDate: Date,
) {
    var createdAt: Date? = null
    var lastPushDate: Date? = null
    var nextPushDate: Date? = null
    var snoozeDate: Date? = null //收纳提醒的提醒日期

    var isSnooze by mutableStateOf(false) //是否是收纳提醒

    var operateStatus by mutableStateOf(OperateStatus.NORMAL)
    var lastOperateDateDisplay by mutableStateOf(lastOperateDate.formatMonthAndDay())

    var isNextItem: Boolean = false

    fun getNextReminderEntity(): ReminderEntity? {
        val tempNextPushDate = nextPushDate
        val tempLastPushDate = lastPushDate
        // Snoozed reminders and ones missing either push date yield no follow-up; the locals let
        // the nullable vars smart-cast.
        if (snoozeDate != null || tempNextPushDate == null || tempLastPushDate == null) {
            return null
        }
        // A follow-up exists only when the last operation happened today.
        if (GrowItDateUtils.isSameDay(Date(), lastOperateDate)) {
            val entity = ReminderEntity(
                uid,
                id,
                imageUrl,
                nickname,
                careReminderType,
                reminderFrequency,
                lastOperateDate
            )
            entity.lastPushDate = lastPushDate
            // Copied so the two entities don't share one mutable Date.
            entity.nextPushDate = Date(tempNextPushDate.time)
            entity.snoozeDate = null
            entity.createdAt = createdAt
            entity.isSnooze = false
            entity.lastOperateDateDisplay = entity.lastOperateDateDisplay
            entity.operateStatus = OperateStatus.NORMAL
            // This flag makes calculateOperateDaysFromToday count to nextPushDate.
            entity.isNextItem = true
            return entity
        }
        return null
    }

    fun calculateOperateDaysFromToday(): Int {
        if (operateStatus == OperateStatus.OVERDUE) return 0
        // Order: a next item uses nextPushDate; otherwise snoozeDate, then lastOperateDate if
        // operated today, then nextPushDate, falling back to lastOperateDate.
        val pushDate = nextPushDate.let { nextDate ->
            if (isNextItem && nextDate != null) {
                nextDate
            } else {
                snoozeDate
                    ?: if (GrowItDateUtils.isSameDay(lastOperateDate, Date())) {
                        lastOperateDate
                    } else {
                        nextDate ?: lastOperateDate
                    }
            }
        }
        val todayTime = GrowItDateUtils.getToday().time
        // Integer division truncates toward zero: a date 36 hours after today's time gives 1, and
        // one 12 hours before gives 0.
        return ((pushDate.time - todayTime) / (24 * 60 * 60 * 1000)).toInt()
    }

    enum class OperateStatus {
        DONE, OVERDUE, NORMAL
    }
}
