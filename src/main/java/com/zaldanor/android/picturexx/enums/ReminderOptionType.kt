/*
 * Names the three reminder actions: snooze, log the last watering, or log the last fertilizing.
 */
package com.zaldanor.android.picturexx.enums

enum class ReminderOptionType {
    SNOOZE,
    LOG_LAST_WATERING,
    LOG_LAST_FERTILIZING
}
