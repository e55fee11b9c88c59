/*
 * Holds the reminder page content as a list of day sections.
 */
package com.zaldanor.android.picturexx.entity

class ReminderPageEntity(
    val reminderSections: List<ReminderSectionEntity>
)
