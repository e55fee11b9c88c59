/*
 * Maps every GrowthStage to a localized label through the app-wide context. Because the when has
 * no else branch, a new enum constant must be given a label here before the code compiles.
 */
package com.zaldanor.android.picturexx.extensions

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.business.R
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage

fun GrowthStage.getDisplayName(): String {
    return when (this) {
        // NONE and VEGETATIVE resolve to the same string resource, so they display identical text.
        GrowthStage.NONE -> AppContext.peekContext()
            .getString(R.string.growit_setdetails_pop_growthstage_text3)
        GrowthStage.SOWING -> AppContext.peekContext()
            .getString(R.string.growit_setdetails_pop_growthstage_text1)
        GrowthStage.SEEDLING -> AppContext.peekContext()
            .getString(R.string.growit_setdetails_pop_growthstage_text2)
        GrowthStage.VEGETATIVE -> AppContext.peekContext()
            .getString(R.string.growit_setdetails_pop_growthstage_text3)
        GrowthStage.FLOWERING -> AppContext.peekContext()
            .getString(R.string.growit_setdetails_pop_growthstage_text4)
        GrowthStage.FRUITING -> AppContext.peekContext()
            .getString(R.string.growit_setdetails_pop_growthstage_text5)
        // HARVEST takes its label from the food harvest headline string rather than the
        // growth-stage popup set.
        GrowthStage.HARVEST -> AppContext.peekContext()
            .getString(R.string.food_harvestheadline_title)
    }
}
