/*
 * Draws an icon chosen by care reminder type when invoked as a composable. Watering gets the water
 * drawable; every other type gets the fertilizing drawable. With no content description, the icon
 * is treated as decorative.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.zaldanor.android.compose.extensions.pr
import com.zaldanor.android.picturexx.business.R
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType

class ReminderOptionIcon(private val careReminderType: CareReminderType) {
    @Composable
    operator fun invoke() {
        if (careReminderType == CareReminderType.WATERING){
            Icon(painter = R.drawable.icon_water.pr, contentDescription = null)
        }else {
            Icon(painter = R.drawable.icon_loglastfertilizing.pr, contentDescription = null)
        }

    }
}
