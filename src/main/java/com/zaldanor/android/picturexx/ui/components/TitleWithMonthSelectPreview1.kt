/*
 * Shows TitleWithMonthSelect in the design-time preview, with a fixed title, April as the month,
 * and a selection callback that does nothing.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.evberia.generatedAPI.kotlinAPI.enums.Month

@Preview
@Composable
private fun TitleWithMonthSelectPreview() {
    TitleWithMonthSelect(
        title = "Grow in",
        month = Month.APRIL,
        onMonthSelected = {

        }
    )
}
