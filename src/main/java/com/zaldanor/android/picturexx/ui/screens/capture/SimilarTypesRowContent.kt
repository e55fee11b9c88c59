/*
 * Supplies the lazy row items for the similar types list, with one card per entry and start
 * padding on the first only. A card is marked default when its cmsUid equals the screen's uid, and
 * selected when its index equals selectedTypeIndex. A click copies that type's index, image, name
 * and uid into the entity's selected fields, which addPlantRequest later compares with uid.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zaldanor.android.picturexx.entity.PlantingInfoScreenEntity
import com.zaldanor.android.picturexx.ui.components.SimilarTypeCard

fun SimilarTypesRowContent(
    newPlantingInfoUiSate: PlantingInfoScreenEntity
): (LazyListScope.() -> Unit) {
    return {
        // similarList must be non-null both here and when each item is built.
        items(
            count = newPlantingInfoUiSate.similarList!!.size,
        ) {
            val type = newPlantingInfoUiSate.similarList!![it]
            SimilarTypeCard(
                modifier = Modifier.padding(start = if (it == 0) 16.dp else 0.dp),
                isDefault = type.cmsUid == newPlantingInfoUiSate.uid,
                name = type.name,
                image = type.image,
                isSelected = newPlantingInfoUiSate.selectedTypeIndex == it,
                onClick = {
                    newPlantingInfoUiSate.selectedTypeIndex = it
                    newPlantingInfoUiSate.selectedHeaderImage = type.image
                    newPlantingInfoUiSate.selectedName = type.name
                    newPlantingInfoUiSate.selectedUid = type.cmsUid
                }
            )
        }
    }
}
