/*
 * Builds the Compose pieces for an upcoming-harvest tile: a clickable card showing the plant
 * image, its name, and an estimated harvest date drawn in bold. A bubble-popup wrapper for
 * location tips is also defined here. The previews parse a bundled raw JSON resource into a Plant,
 * convert it to a GrowingEntity, and render a single tile or a one-item row.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.ui.GlCardFilled
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.compose.ui.popup.BubblePopup
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.GrowingEntity
import com.zaldanor.android.picturexx.extensions.formatMonthAndDay
import com.zaldanor.android.picturexx.extensions.toGrowingEntity
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.theme.GlTextColor
import com.evberia.generatedAPI.kotlinAPI.garden.Plant

import org.json.JSONObject
import java.io.InputStreamReader
import kotlin.io.readText
import java.util.Date
import kotlin.text.Charsets

@Composable
fun SetLocationTips(
    modifier: Modifier,
    state: VisibleSate,
    archInWindowX: Float,
) {
    // Hands the caller's modifier, visibility state and horizontal window offset to BubblePopup
    // unchanged, with the theme primary colour as the bubble colour.
    BubblePopup(
        modifier,
        state,
        MaterialTheme.colorScheme.primary,
        archInWindowX,
    ) {
        // The package-qualified name picks the state package's SetLocationTips rather than this
        // same-named function.
        com.zaldanor.android.picturexx.ui.components.state.SetLocationTips()
    }
}


@Preview
@Composable
private fun UpcomingHarvestItemPreview() {
    // Reads res/raw debug_plant as UTF-8 text, parses it as JSON into a Plant, then maps it to a
    // GrowingEntity. The fixed 212dp height gives the weighted image a bounded space to fill.
    UpcomingHarvestItem(
        modifier = Modifier
            .fillMaxWidth()
            .height(212.dp),
        growingEntity = Plant(
            JSONObject(
                InputStreamReader(
                    LocalContext.current.resources.openRawResource(
                        R.raw.debug_plant
                    ),
                    Charsets.UTF_8
                ).use { it.readText() }
            )
        ).toGrowingEntity(),
        onItemClick = {},
    )
}


/**
 * 即将收获行中的tile
 */
@Composable
fun UpcomingHarvestItem(
    modifier: Modifier,
    growingEntity: GrowingEntity,
    onItemClick: (GrowingEntity) -> Unit
) {
    // Clicking anywhere on the card passes back the same entity the tile was built from.
    GlCardFilled(
        modifier = modifier, onClick = { onItemClick(growingEntity) }) {
        // weight(1f) gives the image whatever height is left after both text lines are measured.
        GlImage(
            url = growingEntity.plantSettingInfo.imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        )
        // Long plant names are cut to one line with an ellipsis so the card layout stays fixed.
        Text(
            modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp),
            text = growingEntity.plantSettingInfo.name,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleSmall,
        )

        ResizableText(
            text = buildAnnotatedString {
                // Adds harvestDays as milliseconds to the current time. For example, harvestDays =
                // 3 adds 259,200,000 ms, which is three days from now, formatted as month and day.
                val txt = Date(growingEntity.harvestDays * 86400 * 1000L + System.currentTimeMillis()).formatMonthAndDay()
                // The localized template receives the formatted date as its argument, so the date
                // may sit anywhere in the sentence.
                val desc = stringResource(id = R.string.growit_home_upcoming_harvtime, txt)
                append(desc)
                // The bold, primary-coloured span covers the first place where the date text
                // appears in the final string.
                addStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.primary
                    ),
                    desc.indexOf(txt),
                    desc.indexOf(txt) + txt.length
                )
            },
            style = MaterialTheme.typography.labelSmall,
            color = GlTextColor.color666666(),
            maxLines = 2,
            modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 12.dp)
        )
    }
}

@Preview
@Composable
private fun UpcomingHarvestRowPreview() {
    // Previews the row with a list of exactly one entity, built from the same raw debug resource.
    UpcomingHarvestRow(
        modifier = Modifier.fillMaxWidth(),
        growingEntityList = List(1) {
            Plant(
                JSONObject(
                    InputStreamReader(
                        LocalContext.current.resources.openRawResource(
                            R.raw.debug_plant
                        ),
                        Charsets.UTF_8
                    ).use { it.readText() }
                )
            ).toGrowingEntity()
        },
        onItemClick = {},
    )
}
