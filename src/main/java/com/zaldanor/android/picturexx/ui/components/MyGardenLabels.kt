package com.zaldanor.android.picturexx.ui.components

import androidx.annotation.StringRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldanor.android.picturexx.business.R

/** The label of one My garden tab. */
@Composable
fun tabLabel(@StringRes item: Int) {
    Text(text = stringResource(item), style = MaterialTheme.typography.titleSmall)
}

/** The label of a wishlist card's button that moves the plant to the garden. */
@Composable
fun PlanningCardButtonLabel() {
    Text(text = stringResource(R.string.wishlist_plant_it_tab))
}

/** The menu icon of a wishlist card. */
@Composable
fun PlanningCardMenuIcon() = GrowItIcons.More()

/** The menu icon of a growing card. */
@Composable
fun GrowingCardMenuIcon() = GrowItIcons.More()

/** The label of the empty garden's add button. */
@Composable
fun EmptyButtonLabel() {
    Text(text = stringResource(R.string.growit_home_add))
}
