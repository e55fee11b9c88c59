/*
 * Reads tag values by tag name, parses min/max day ranges stored as JSON strings, and counts down
 * the harvest days left since a planting date.
 */
package com.zaldanor.android.picturexx.extensions

import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsTag
import org.json.JSONObject
import java.util.Date

fun List<CmsTag>.getHarvestDays(plantDay: Date): Int {
    // Subtracts the whole days elapsed, found by integer division of milliseconds, and clamps the
    // result at 0. For example, an average of 60 with planting 10.5 days ago gives 50. Missing or
    // unparsable data also returns 0.
    val days = this.getAverageDays("EdiblePlantCare:HarvestDays") ?: return 0
    return maxOf(
        0,
        (days - ((System.currentTimeMillis() - plantDay.time) / (24 * 60 * 60 * 1000L))
        )
    )
        .toInt()
}


/**
 * Reads the "value" of the first entry of the first matching tag; null if it is absent or not a
 * string.
 */
fun List<CmsTag>.getStringValue(tagName: String): String? {
    return this.firstOrNull { it.tagName == tagName }?.tagValues?.firstOrNull()
        ?.get("value") as? String
}

/**
 * Integer average: min 3 and max 8 give 5. With only one bound it returns that bound, and it
 * returns null when neither bound is present or the JSON is invalid.
 */
fun List<CmsTag>.getAverageDays(tag: String): Int? {
    try {
        return getStringValue(tag)?.let { s ->
            val obj = JSONObject(s)
            val min = kotlin.runCatching { (obj.getInt("min")) }.getOrNull()
            val max = kotlin.runCatching { obj.getInt("max") }.getOrNull()
            if (min != null && max != null) {
                (min + max) / 2
            } else {
                min ?: max
            }
        }
    } catch (ex: Throwable) {
        // ignore
        return null
    }
}

fun List<CmsTag>.getStringValueList(tagName: String): List<String?>? {
    return this.firstOrNull { it.tagName == tagName }?.tagValues?.map { it["value"] as? String }
}
