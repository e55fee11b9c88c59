/*
 * Builds the Compose screen for editing a plant's details: a photo with a change button, the name
 * and Latin name, and two cards showing planting date, place, growth stage and last watering. Each
 * tap on a card value sets one VisibleSate flag to true. Dialogs hosts the bottom sheets bound to
 * those same flags, and their callbacks write the picked values straight back into the
 * SetPlantDetailsEntity. The flags are remembered in SetPlantDetails and passed down, so the cards
 * and the sheets share them.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.PlantSettingInfo
import com.zaldanor.android.picturexx.entity.SetPlantDetailsEntity
import com.zaldanor.android.picturexx.extensions.formatMonthAndDay
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.dialog.GrowthStageBottomSheetDialog
import com.zaldanor.android.picturexx.ui.screens.dialog.MonthAndDayAndYearBottomSheet
import com.zaldanor.android.picturexx.ui.screens.dialog.PlaceBottomSheetDialog
import com.zaldanor.android.picturexx.ui.theme.GlTextColor
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.android.picturexx.utils.PlantUtils
import com.evberia.generatedAPI.kotlinAPI.enums.GrowthStage
import com.evberia.generatedAPI.kotlinAPI.enums.PlantingPlace
import java.util.Date

@Preview
@Composable
private fun PlantImageWithChangePreview() {
    // Previews with an empty url and a callback that ignores the new value.
    PlantImageWithChange(Modifier, "", {})
}

@Composable
fun PlantImageWithChange(modifier: Modifier, url: String, onImageUrlChanged: (String) -> Unit) {
    // The menu starts hidden. The icon's click sets it visible, and CaptureOrAlbumMenu gets both
    // this state and the callback that reports the new image url.
    val menuVisibleSate = rememberVisibleSate(isVisible = false)
    Box(
        modifier = modifier.size(122.5.dp)
    ) {
        GlImage(
            url,
            modifier = Modifier.size(112.dp).clip(MaterialTheme.shapes.medium)
        )

        Box(
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            GlImage(
                R.drawable.icon_setphoto,
                modifier = Modifier.size(40.dp).clip(CircleShape).clickable {
                    menuVisibleSate.visible = true
                }
            )
            CaptureOrAlbumMenu(menuVisibleSate, onImageUrlChanged)
        }
    }
}

@Preview
@Composable
private fun SetPlantDetailsPreview() {
    // Pushes the preview's context into AppContext before SetPlantDetails composes.
    AppContext.pushContext(LocalContext.current)
    SetPlantDetails(
        SetPlantDetailsEntity(
            PlantSettingInfo(
                Date(),
                PlantingPlace.RAISED_BEDS,
                GrowthStage.VEGETATIVE,
                Date(),
                "",
                "name",
                "latinName"
            )
        )
    )
}

@Composable
fun SetPlantDetails(uiEntity: SetPlantDetailsEntity) {
    // All four flags start hidden. Each card callback sets only its own flag, and Dialogs receives
    // all four.
    val plantingDataDialogVisible = rememberVisibleSate(isVisible = false)
    val lastWateringDialogVisible = rememberVisibleSate(isVisible = false)
    val placeDialogVisible = rememberVisibleSate(isVisible = false)
    val growthStageDialogVisible = rememberVisibleSate(isVisible = false)

    Column(
        modifier = Modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PlantImageWithChange(
            Modifier.padding(top = 20.dp),
            uiEntity.imageUrl,
            { uiEntity.imageUrl = it })
        SingleTitle(Modifier.padding(top = 10.dp), uiEntity.plantSettingInfo.name)

        Text(
            uiEntity.plantSettingInfo.latinName,
            modifier = Modifier,
            color = GlTextColor.color999999(),
            fontStyle = FontStyle.Italic,
            style = MaterialTheme.typography.labelLarge
        )
        val formatMonthAndDay = uiEntity.plantingDate.formatMonthAndDay()
        // A place with no entry in placeEnumStringMap is shown as an empty string rather than
        // failing.
        val placeStr = PlantUtils.placeEnumStringMap[uiEntity.place]?.getSr() ?: ""
        PlantingCard(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                .fillMaxWidth(),
            plantingDate = formatMonthAndDay,
            onPlantingDateClick = {
                plantingDataDialogVisible.visible = true
            },
            place = placeStr,
            onPlaceClick = {
                placeDialogVisible.visible = true
            }
        )

        // The same fallback applies here: a stage missing from growthStageEnumStringMap shows an
        // empty string.
        val growthStageStr = PlantUtils.growthStageEnumStringMap[uiEntity.growthStage]?.getSr() ?: ""
        GrowthCard(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            growthStage = growthStageStr,
            onGrowthStageClick = {
                growthStageDialogVisible.visible = true
            },
            lastWatering = uiEntity.lastWateringDate.formatMonthAndDay(),
            onLastWateringClick = {
                lastWateringDialogVisible.visible = true
            }
        )
    }
    // Called after the Column closes, so the sheets are emitted beside the column rather than laid
    // out inside it.
    Dialogs(
        placeDialogVisible,
        uiEntity,
        growthStageDialogVisible,
        plantingDataDialogVisible,
        lastWateringDialogVisible
    )
}

@Composable
private fun Dialogs(
    placeDialogVisible: VisibleSate,
    entity: SetPlantDetailsEntity,
    growthStageDialogVisible: VisibleSate,
    plantingDataDialogVisible: VisibleSate,
    lastWateringDialogVisible: VisibleSate
) {
    // Each sheet is given the entity's current value to show, and a callback that assigns the
    // chosen value back onto the entity.
    PlaceBottomSheetDialog(
        placeDialogVisible,
        entity.place,
        { entity.place = it }
    )

    GrowthStageBottomSheetDialog(
        visibleSate = growthStageDialogVisible,
        entity.growthStage,
        { entity.growthStage = it }
    )

    // Remembered, so this is computed once while Dialogs stays in the composition. For a current
    // year Y it calls getDate(Y - 10, 0, 0).
    val dateMin = remember { GrowItDateUtils.getDate(GrowItDateUtils.getYear(Date()) - 10, 0, 0) }
    // A new Date() is created on every recomposition, so the upper bound passed here is the
    // current time.
    MonthAndDayAndYearBottomSheet(
        visibleSate = plantingDataDialogVisible,
        entity.plantingDate,
        dateMin,
        Date(),
        onPickDate = { entity.plantingDate = it },
    )

    // The entity's planting date goes where the sheet above takes dateMin. This ties the
    // last-watering lower bound to whatever planting date was last picked.
    MonthAndDayAndYearBottomSheet(
        visibleSate = lastWateringDialogVisible,
        entity.lastWateringDate,
        entity.plantingDate,
        Date(),
        onPickDate = { entity.lastWateringDate = it },
    )
}
