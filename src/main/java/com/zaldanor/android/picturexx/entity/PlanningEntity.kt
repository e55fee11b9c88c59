/*
 * Holds one planning entry: a uid, an id and a latin name, plus an optional image, name,
 * difficulty and suitable months.
 */
package com.zaldanor.android.picturexx.entity

import com.evberia.generatedAPI.kotlinAPI.enums.Month

data class PlanningEntity(
    val uid: String,
    val imageUrl: String?,
    val name: String?,
    val latinName: String,
    val difficulty: String?,
    val suitableMonthList: List<Month>?,
    val id: Long,
)
