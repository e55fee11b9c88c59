package com.zaldanor.android.glance.widget

import com.zaldanor.android.picturexx.entity.ReminderEntity
import com.zaldanor.android.picturexx.manager.ReminderManager

/**
 * The widget's data: the user's care reminders from the server (through ReminderManager, which
 * also marks the ones done today); an empty list when the request fails.
 */
class TodayCareGlanceRepository {
    suspend fun fetchData(): List<ReminderEntity> = ReminderManager.fetchReminderList().data ?: emptyList()
}
