/*
 * Converts a plant's yearly life span into a map keyed by snake_case seeding and harvest period
 * names, each holding its start and end as epoch seconds.
 */
package com.zaldanor.android.picturexx.extensions

import com.evberia.generatedAPI.kotlinAPI.careguide.PlantYearLifeSpan
import com.evberia.generatedAPI.kotlinAPI.careguide.TimeInterval

fun PlantYearLifeSpan.toJsPlantYearLifeSpan() : Map<String, Any?> {
    // All five keys are always present, and an absent interval maps to null rather than being left
    // out.
    return mapOf(
        "indoor_seeding" to indoorSeeding?.getStartAndEnd(),
        "outdoor_seeding_second" to outdoorSeedingSecond?.getStartAndEnd(),
        "outdoor_seeding_first" to outdoorSeedingFirst?.getStartAndEnd(),
        "outdoor_harvest_first" to outdoorHarvestFirst?.getStartAndEnd(),
        "outdoor_harvest_second" to outdoorHarvestSecond?.getStartAndEnd(),
    )
}

private fun TimeInterval.getStartAndEnd() : Map<String, Long> {
    // Milliseconds are divided by 1000 with integer division, which drops the fraction, e.g. 1500
    // ms becomes 1.
    return mapOf(
        "start" to start.time / 1000,
        "end" to end.time / 1000
    )
}
