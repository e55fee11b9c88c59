/*
 * Groups reminders of one care type under a day offset, with Compose-observed expansion state; a
 * day of 0 counts as today.
 */
package com.zaldanor.android.picturexx.entity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType

class ReminderCardEntity(
    val day: Int,
    val careReminderType: CareReminderType,
    val dataList: List<ReminderEntity>
) {
    var isExpended by mutableStateOf(false)
    val isToday get() = day == 0
}
