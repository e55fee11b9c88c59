/*
 * Holds a detail page's header image, title, optional symptom summary and markdown items; as a
 * plain class, it compares by identity.
 */
package com.zaldanor.android.picturexx.entity

import com.zaldanor.android.picturexx.ui.components.MarkDownItem
import com.zaldanor.android.picturexx.ui.components.MarkDownText

class DiseasesDetailEntity(
    val headerImage: String,
    val title: String,
    val symptomSummary: MarkDownText?,
    val content: List<MarkDownItem>
)
