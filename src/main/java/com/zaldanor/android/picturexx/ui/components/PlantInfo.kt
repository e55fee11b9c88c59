/*
 * Compose building blocks for a plant details screen: a header with rounded top corners, two
 * shadowed cards that each hold two tappable rows built by the private CardItem, a bottom area
 * with a full-width button and a "change" link, a centered tip text, and a selectable card for a
 * similar plant type. None of the composables keeps state. Every label, value and selection flag
 * comes from a parameter or a string resource, and taps are passed to lambdas the caller supplies,
 * so the caller owns the data and any navigation. Each public piece except the tip text has a
 * preview that renders it with fixed sample values.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zaldanor.android.compose.extensions.pr
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.GlButton
import com.zaldanor.android.compose.ui.GlCardFilled
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.theme.GlTextColor

@Preview
@Composable
private fun PlantInfoTitlePreview() {
    PlantInfoTitle(
        name = "Tomato"
    )
}

/**
 * Header strip for the plant name. The clip comes before the background, so the background is
 * painted inside the 20dp rounded top corners. Reversing the two would fill a plain rectangle. The
 * full-width divider under the name separates the header from whatever follows it.
 */
@Composable
fun PlantInfoTitle(
    name: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ResizableText(
            text = name,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.headlineSmall
        )
        HorizontalDivider(Modifier.fillMaxWidth())
    }
}

@Preview
@Composable
private fun PlantingCardPreview() {
    PlantingCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        plantingDate = "2021-08-01",
        onPlantingDateClick = {},
        place = "Home",
        onPlaceClick = {}
    )
}

/**
 * Card with a planting-date row and a place row. The shadow is applied before the background, so
 * it is drawn around and behind the filled shape. The spot color is black with alpha 0x1A, which
 * is 26 of 255 or about 10%, and keeps the shadow faint. The caller's modifier is applied first,
 * so any padding it holds sits outside the shadow.
 */
@Composable
fun PlantingCard(
    modifier: Modifier,
    plantingDate: String,
    onPlantingDateClick: () -> Unit,
    place: String,
    onPlaceClick: () -> Unit
) {
    Column(
        modifier = modifier
            .shadow(
                elevation = 12.dp,
                shape = MaterialTheme.shapes.medium,
                spotColor = Color(0x1A000000),
            )
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row gets its own click lambda, so the date row and the place row can be tapped
        // independently. Titles are read through the sr extension.
        CardItem(
            R.drawable.icon_reminder,
            R.string.growit_setdetails_plantingdate_title.sr,
            plantingDate,
            onPlantingDateClick
        )
        HorizontalDivider()
        CardItem(
            R.drawable.icon_place,
            R.string.growit_setdetails_place_title.sr,
            place,
            onPlaceClick
        )
    }
}

@Preview
@Composable
private fun GrowthCardPreview() {
    // The sample values are just strings, so a date and a place stand in for the growth stage and
    // the watering text.
    GrowthCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        growthStage = "2021-08-01",
        onGrowthStageClick = {},
        lastWatering = "Home",
        onLastWateringClick = {}
    )
}

/**
 * Uses the same shadowed layout as PlantingCard. The difference is that titles come from
 * stringResource directly and the rows are split by an explicit 1dp light-gray Divider instead of
 * the default HorizontalDivider.
 */
@Composable
fun GrowthCard(
    modifier: Modifier,
    growthStage: String,
    onGrowthStageClick: () -> Unit,
    lastWatering: String,
    onLastWateringClick: () -> Unit
) {
    Column(
        modifier = modifier
            .shadow(
                elevation = 12.dp,
                shape = MaterialTheme.shapes.medium,
                spotColor = Color(0x1A000000),
            )
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        CardItem(
            R.drawable.icon_growthstage,
            stringResource(R.string.growit_setdetails_growthstage_title),
            growthStage,
            onGrowthStageClick
        )

        Divider(
            thickness = 1.dp,
            color = Color(0xFFE6E6E6),
        )

        CardItem(
            R.drawable.icon_last_watering,
            stringResource(R.string.growit_setdetails_lastwatering_title),
            lastWatering,
            onLastWateringClick
        )
    }
}

@Preview
@Composable
private fun CardItemPreview() {
    CardItem(
        icon = R.drawable.icon_reminder,
        title = "title",
        content = "content",
        onClick = {}
    )
}

/**
 * One row of a card: icon, title, value and a trailing arrow. The clickable is placed before the
 * padding, so the whole 16dp-padded area is the touch target and gets the ripple. The children are
 * spaced 8dp apart.
 */
@Composable
private fun CardItem(
    @DrawableRes icon: Int,
    title: String,
    content: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {

        GlImage(
            icon,
            modifier = Modifier
                .width(20.dp)
                .height(20.dp)
        )

        // Title and content both use weight(1f), so they split equally whatever width remains
        // after the fixed 20dp icon, the 16dp arrow and the spacing. A long value cannot push the
        // title out of the row.
        ResizableText(
            text = title,
            modifier = Modifier.weight(1f),
            color = GlTextColor.color333333(),
            style = MaterialTheme.typography.labelLarge
        )

        // Right-aligned and bolder, so the value sits against the arrow and reads as the row's
        // current setting.
        ResizableText(
            text = content,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.labelLarge
        )

        // The null content description marks the arrow as decorative for accessibility. It is
        // tinted a fixed gray, not a theme color.
        Icon(
            R.drawable.icon_setting_more.pr,
            null,
            modifier = Modifier
                .width(16.dp)
                .height(16.dp),
            Color(0xFF999999)
        )
    }
}

@Preview
@Composable
private fun PlantInfoNextBottomPreivew() {
    PlantInfoNextBottom(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        onNextClick = {},
        onChangeClick = {}
    )
}

/**
 * Bottom action area: a primary button that calls onNextClick, then a centered "not this plant /
 * change" link. The padding comes after the caller's modifier, so the two insets add up. In the
 * preview, 20dp horizontal outside plus 20dp inside puts the button 40dp from each screen edge,
 * and the background fills only the inner 20dp band.
 */
@Composable
fun PlantInfoNextBottom(
    modifier: Modifier,
    onNextClick: () -> Unit,
    onChangeClick: () -> Unit
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        GlButton(
            text = R.string.growit_detailpage_mid_btn.sr,
            modifier = Modifier.fillMaxWidth(),
            onClick = onNextClick
        )
        
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only this inner text row is clickable. The arrow image below sits in the outer row,
            // so tapping the arrow does not call onChangeClick.
            Row(
                modifier = Modifier.clickable(onClick = onChangeClick),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {

                ResizableText(
                    text = R.string.growit_detailpage_mid_notthisplant.sr,
                    modifier = Modifier,
                    color = Color(0xFF666666),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelLarge
                )
                ResizableText(
                    text = R.string.growit_detailpage_mid_change.sr,
                    modifier = Modifier,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelLarge

                )
            }
            // The arrow is 20dp square and follows the two texts in the centered outer row.
            GlImage(
                R.drawable.icon_greenenter,
                modifier = Modifier
                    .width(20.dp)
                    .height(20.dp)
            )
        }
    }
}

/**
 * Tip text made of two string resources joined by a newline. The whole text is colored 666666 gray
 * and centered, and the second resource is restyled in the theme's onSurface color at weight 600.
 */
@Composable
fun PlantingInfoTips(
    modifier: Modifier = Modifier
) {
    val text =
        R.string.growit_editplantinfo_autofill_text.sr + "\n" + R.string.growit_editplantinfo_adjustanytime_text.sr
    val startPosition = R.string.growit_editplantinfo_adjustanytime_text.sr
    // The second line is emphasized in the combined tip text
    val pair = buildAnnotatedString {
        append(text)
        // The span is found by searching the joined text for the second string, and its length
        // gives the end. With first text "A" and second "B", the joined text is "A\nB", so the
        // span is start 2, end 3. The second string was appended, so indexOf never returns -1. If
        // the first line already contains the second string, however, its earlier occurrence is
        // the one styled.
        addStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight(600)
            ),
            start = text.indexOf(startPosition),
            end = text.indexOf(startPosition) + startPosition.length
        )
    }

    ResizableText(
        text = pair,
        modifier = modifier,
        color = GlTextColor.color666666(),
        fontStyle = FontStyle.Normal,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}

@Preview
@Composable
private fun SimilarTypeCardPreview() {
    SimilarTypeCard(
        Modifier,
        isDefault = true,
        name = "Tomato",
        image = "",
        isSelected = true,
        { }
    )
}

/**
 * Fixed 120 by 170dp card for picking a plant type. The 1dp border is always drawn with the medium
 * shape, and only its color changes: primary when selected, transparent otherwise. The tap is
 * passed to GlCardFilled as onClick.
 */
@Composable
fun SimilarTypeCard(
    modifier: Modifier,
    isDefault: Boolean,
    name: String,
    image: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {

    // A resting elevation of 3dp is passed to GlCardFilled as its card elevation.
    val elevation = CardDefaults.cardElevation(
        defaultElevation = 3.dp
    )

    GlCardFilled(
        modifier = modifier
            .width(120.dp)
            .height(170.dp)
            .border(
                1.dp,
                if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent,
                MaterialTheme.shapes.medium
            ),
        elevation = elevation,
        onClick = onClick
    ) {
        // The Box stacks three layers: the image-and-name column, the optional default tag at the
        // top start, and the selection icon at the top end. Later children draw on top of earlier
        // ones.
        Box(modifier = Modifier.fillMaxSize()) {

            Column {

                // The 108dp image leaves 62dp of the 170dp card height for the name. The name is
                // capped at two lines and ellipsized, which keeps it inside that space.
                GlImage(
                    image,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(108.dp)
                )

                Text(
                    text = name,
                    modifier = Modifier.padding(
                        horizontal = 12.dp, vertical = 8.dp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

            }

            // The tag's background rounds only its top-start and bottom-end corners by 12dp, so it
            // reads as a label tucked into the card's top-left corner.
            if (isDefault) {
                ResizableText(
                    text = R.string.growit_detailpage_mid_type_tag_default.sr,
                    modifier = Modifier
                        .background(
                            Color(0xB2000000),
                            RoundedCornerShape(
                                topStart = 12.dp,
                                bottomEnd = 12.dp
                            )
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color(0xFFFFFFFF),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            
            // The image is chosen by isSelected. The padding comes before the size, so the 24dp
            // icon is inset 4dp from the card's top and end edges.
            GlImage(
                if (isSelected) R.drawable.icon_selected else R.drawable.icon_selectednot,
                Modifier
                    .padding(top = 4.dp, end = 4.dp)
                    .width(24.dp)
                    .height(24.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}
