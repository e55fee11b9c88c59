/*
 * Composable content that shows one Text label for a reminder option menu entry, choosing its
 * string resource from the care-reminder type.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.picturexx.business.R
import com.evberia.generatedAPI.kotlinAPI.enums.CareReminderType

internal class ReminderOptionMenuTextContent(
    private val careReminderType :CareReminderType
) {
    @Composable
    operator fun invoke() {
        // WATERING maps to growit_reminder_moreact_pop_btnb, and every other CareReminderType
        // falls through to growit_reminder_moreact_pop_btnc.
        Text(
            text = if(careReminderType == CareReminderType.WATERING) getSr(R.string.growit_reminder_moreact_pop_btnb) else getSr(R.string.growit_reminder_moreact_pop_btnc)
        )

    }
}
