/*
 * Draws a weather card from a Weather value: condition text and a whole-degree temperature in a
 * rounded surface row, with the condition's icon overlapping its top-right corner.
 * WeatherManager.getUiData supplies the text and icon, and a null result draws nothing. The
 * preview feeds a clear 24.0 sample.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.picturexx.manager.WeatherManager
import com.evberia.generatedAPI.kotlinAPI.careguide.Weather
import com.evberia.generatedAPI.kotlinAPI.enums.WeatherCondition

@Composable
@Preview
private fun WeatherItemPreview() {
    val modifier = Modifier.fillMaxWidth()
    val weather = Weather()
    weather.temperature = 24.0
    weather.weatherCondition = WeatherCondition.CLEAR
    WeatherItem(modifier, weather)
}

@Composable
fun WeatherItem(modifier: Modifier, weather: Weather) {
    // Returning here skips the whole card, so a condition without UI data leaves no empty box.
    val uiData = WeatherManager.getUiData(weather.weatherCondition) ?: return
    // toInt truncates toward zero: 24.9 shows "24" and -3.7 shows "-3". A null temperature stays
    // null.
    val temp = weather.temperature?.toInt()?.toString()
    Box(modifier = modifier) {
        // The 18.dp top padding lies outside the background, leaving space above the card for the
        // icon.
        Row(
            modifier = Modifier
                .padding(top = 18.dp)
                .background(
                    MaterialTheme.colorScheme.surfaceVariant,
                    MaterialTheme.shapes.medium
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically

        ) {
            // weight(1f) gives the description the leftover width, pushing the temperature to the
            // right.
            Text(
                modifier = Modifier.weight(1f),
                text = uiData.desc.sr,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                text = if (!temp.isNullOrEmpty()) "$temp°" else "",
                style = MaterialTheme.typography.titleLarge
            )
        }
        // Declared after the Row, so it is drawn on top of the card.
        GlImage(
            model = uiData.icon,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 16.dp)
                .size(40.dp)
        )
    }
}
