/*
 * Turns a diagnosis CMS entry into an ordered list of markdown items. The single method walks five
 * fixed tag names in a set order and looks each one up among the entry's tags. From every match of
 * the tag-value type, it takes the first string value as text and the first image value as an
 * image URL. The output follows the fixed key order, with a key's text placed before its image,
 * and no state is kept between calls.
 */
package com.zaldanor.android.picturexx.utils

import com.zaldanor.android.picturexx.ui.components.MarkDownImage
import com.zaldanor.android.picturexx.ui.components.MarkDownItem
import com.zaldanor.android.picturexx.ui.components.MarkDownText
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsTag
import com.zaldanor.component.generatedAPI.kotlinAPI.enums.CmsTagValueType

object DiagnoseUtils {

    fun parseResultToMarkdown(diagnoseName: CmsName): List<MarkDownItem> {
        // Sets the output order: sections appear in this sequence however the tags are ordered in
        // the entry.
        val keys = listOf(
            "SymptomAnalysis",
            "Solutions",
            "Prevention",
            "DiseaseCause",
            "DiseaseOverview"
        )
        val items = mutableListOf<MarkDownItem>()
        // Null tags yield an empty list; when several tags share a name, find uses only the first,
        // so each key adds at most one text and one image.
        diagnoseName.tags?.let { tags ->
            keys.forEach { key ->
                val tag = tags.find { it.tagName == key }
                // Tags of any other value type are skipped entirely, even when their name matches.
                if (tag?.type == CmsTagValueType.CmsTagValueTag) {
                    val stringValue = tag.tagValues.firstOrNull {
                        // The type entry is compared through its text parsed as a double, so a
                        // numeric 3.0 and a string "3" both become 3 before the comparison with
                        // the enum's value; non-numeric text never matches.
                        it["type"].toString().toDoubleOrNull()?.toInt() == CmsTagValueType.CmsTagValueString.value
                    }?.getValue("value") as? String
                    val imageValue = tag.tagValues.firstOrNull {
                        it["type"].toString().toDoubleOrNull()?.toInt() == CmsTagValueType.CmsTagValueImage.value
                    }?.getValue("image_url") as? String
                    // Null or empty values add nothing, so a key can contribute text only, image
                    // only, both or neither.
                    if (!stringValue.isNullOrEmpty()) {
                        items.add(MarkDownText(stringValue))
                    }
                    if (!imageValue.isNullOrEmpty()) {
                        items.add(MarkDownImage(imageValue))
                    }
                }
            }
        }
        return items
    }
}
