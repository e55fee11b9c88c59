/*
 * Pairs one day offset with optional watering and fertilizing reminder cards.
 */
package com.zaldanor.android.picturexx.entity

class ReminderSectionEntity(
    val day: Int,
    val waterCardEntity: ReminderCardEntity?,
    val fertilizeCardEntity: ReminderCardEntity?,
)
