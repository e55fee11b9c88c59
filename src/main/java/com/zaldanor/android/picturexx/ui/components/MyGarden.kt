/*
 * Builds the My Garden screen's Compose pieces: a three-tab bar, cards for planned and growing
 * plants, and an empty-state view. Each card and the empty view keeps its own visibility state
 * from rememberVisibleSate(false). An icon button or button only sets that state's visible flag to
 * true, and the same state object is passed to DeleteMenu or AddPlantMenu, which is what ties each
 * menu to its trigger. Card taps, the growing button and delete actions go straight to caller
 * lambdas. Tab selection is reported by index through onTabSelected, and the caller owns
 * selectedTabIndex.
 */
package com.zaldanor.android.picturexx.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.compose.ui.GlCardFilled
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.ResizableText
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.extensions.TabIndicatorType
import com.zaldanor.android.picturexx.extensions.tabIndicatorOffset
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.theme.GlTextColor
import com.evberia.generatedAPI.kotlinAPI.enums.Month

/**
 * Renders the tab bar with the first tab selected and a no-op callback, so tapping in the preview
 * never moves the selection.
 */
@Preview
@Composable
private fun MyGardenTabBarPreview() {
    MyGardenTabBar(
        modifier = Modifier,
        selectedTabIndex = 0,
        onTabSelected = {}
    )
}

/**
 * Stateless tab bar: it draws whatever selectedTabIndex it is given, and a tap only reports the
 * index, so the caller must store the new index and pass it back for the highlight to move.
 */
@Composable
fun MyGardenTabBar(
    modifier: Modifier,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    // Keyed on nothing, so the three resource ids are built once and reused across recompositions;
    // their order fixes the indexes 0, 1 and 2 that onTabSelected receives, so reordering this
    // list changes what each index means to callers.
    val tabNames = remember {
        listOf(
            R.string.mygarden_group_wishlist,
            R.string.wishlist_plant_it_tab,
            R.string.growit_mygarden_remindertab
        )
    }
    // The indicator is drawn only when selectedTabIndex is below the number of measured tab
    // positions. For example, index 3 with three tabs draws no bar instead of throwing on
    // tabPositions[3].
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.fillMaxWidth(),
        indicator = { tabPositions ->
            if (selectedTabIndex < tabPositions.size) {
                // A 3dp bar in the primary color with only its top corners rounded by 16dp,
                // positioned over the selected tab by tabIndicatorOffset in its SHORT mode.
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(tabPositions[selectedTabIndex], TabIndicatorType.SHORT)
                        .height(3.dp)
                        .background(
                            MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                        )
                )
            }
        }
    ) {
        // Each tab's click lambda is remembered per onTabSelected and index, so the same lambda
        // instance is kept across recompositions until either of them changes.
        tabNames.forEachIndexed { index, item ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = remember(onTabSelected, index) { { onTabSelected(index) } },
                modifier = Modifier.padding(12.dp)
            ) {
                // item is a string resource id from tabNames, not display text.
                tabLabel(item)
            }
        }
    }
}

@Preview
@Composable
private fun PlanningCardPreview() {
    PlanningCard(
        image = "https://img1.baidu.com/it/u=235687361,1000000000&fm=26&fmt=auto&gp=0.jpg",
        title = "玫瑰",
        level = "123",
        suitableMonthList = listOf(Month.APRIL),
        onCardClick = {},
        onGrowingClick = {},
        onDeleteClick = {},
        modifier = Modifier
    )
}

/**
 * Card for a planned plant: a 96dp image beside the title and an optional level chip, then a
 * divider and a right-aligned outlined button that calls onGrowingClick. An overflow icon in the
 * top-right corner opens a delete menu, and tapping anywhere else on the card calls onCardClick.
 */
@Composable
fun PlanningCard(
    image: String,
    title: String,
    level: String,
    suitableMonthList: List<Month>? = null,
    onCardClick: () -> Unit,
    onGrowingClick: () -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Held per card instance and starts hidden; the icon button below only ever sets it to
    // visible.
    val menuState = rememberVisibleSate(false)
    GlCardFilled(modifier = modifier, onClick = onCardClick) {
        // The second child Box is laid out after the Column, so the menu icon is drawn on top of
        // the card content at the top-right corner rather than taking a row of its own.
        Box(contentAlignment = Alignment.TopStart) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(
                    modifier = Modifier.padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    GlImage(
                        imageData = image,
                        modifier = Modifier
                            .size(96.dp)
                            .clip(MaterialTheme.shapes.medium)
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically), horizontalAlignment = Alignment.Start) {
                        Text(text = title, style = MaterialTheme.typography.titleMedium)
                        // An empty level string removes the chip entirely. For example, level ""
                        // leaves only the title beside the image, and the spaced Column centers
                        // that title vertically.
                        if (level.isNotEmpty()) {
                            Text(
                                text = level,
                                modifier = Modifier
                                    .background(
                                        MaterialTheme.colorScheme.surfaceDim.copy(alpha = 0.5f),
                                        MaterialTheme.shapes.extraSmall
                                    )
                                    .padding(horizontal = 6.dp, vertical = 2.dp),
                                color = GlTextColor.color666666(),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
                HorizontalDivider(modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth())
                // align(Alignment.End) comes from the enclosing Column's scope and pushes the
                // button to the card's right edge, while the rows above stay start-aligned.
                OutlinedButton(
                    modifier = Modifier.padding(12.dp).align(Alignment.End),
                    onClick = onGrowingClick
                ) {
                    PlanningCardButtonLabel()
                }
            }
            Box(modifier = Modifier.align(Alignment.TopEnd)) {
                // Keyed on menuState, so the lambda stays stable while the card keeps the same
                // state object.
                IconButton(
                    onClick = remember(menuState) { { menuState.visible = true } }
                ) {
                    PlanningCardMenuIcon()
                }
                // Receives the same menuState that the icon button sets, which is the only link
                // between the icon and this menu.
                DeleteMenu(visibleSate = menuState, onDeleteClick = onDeleteClick)
            }
        }
    }
}

@Preview
@Composable
private fun GrowingCardPreview() {
    GrowingCard(
        image = "https://img1.baidu.com/it/u=235687361,1000000000&fm=26&fmt=auto&gp=0.jpg",
        name = "Lettuce",
        growthStage = "Seedling",
        harvestDay = 2,
        onCardClick = {},
        onDeleteClick = {},
        modifier = Modifier,
    )
}

/**
 * Card for a plant being grown: an image with the name and an optional growth-stage line, then a
 * harvest row whose icon and text depend on harvestDay, plus the same top-right delete menu as
 * PlanningCard.
 */
@Composable
fun GrowingCard(
    image: String,
    name: String,
    growthStage: String,
    harvestDay: Int,
    onCardClick: () -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each card keeps its own menu state, so opening one card's menu does not open the menus of
    // other cards.
    val menuState = rememberVisibleSate(false)
    GlCardFilled(modifier = modifier, onClick = onCardClick) {
        Box(contentAlignment = Alignment.TopStart) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(
                    modifier = Modifier.padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    GlImage(
                        imageData = image,
                        modifier = Modifier
                            .size(96.dp)
                            .clip(MaterialTheme.shapes.medium)
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
                        Text(text = name, style = MaterialTheme.typography.titleMedium)
                        if (growthStage.isNotEmpty()) {
                            // The stage is inserted into a formatted resource string, and only the
                            // inserted part is then recolored, while the rest of the line uses
                            // color666666.
                            val title = stringResource(R.string.growit_growinglist_growthstage_title, growthStage)
                            Text(
                                text = buildAnnotatedString {
                                    this.append(title)
                                    // The span range is taken from the first occurrence of
                                    // growthStage in the formatted title. For example, if the
                                    // title were "Stage: Seedling", start is 7 and end is 7 + 8 =
                                    // 15.
                                    this.addStyle(
                                        style = SpanStyle(
                                            color = GlTextColor.color000000()
                                        ),
                                        start = title.indexOf(growthStage),
                                        end = title.indexOf(growthStage) + growthStage.length
                                    )
                                },
                                color = GlTextColor.color666666(),
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                }
                HorizontalDivider(modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth())
                Row(
                    modifier = Modifier.padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // harvestDay picks one of three layouts: 0 shows the start-harvest icon and
                    // text, 1 shows a fixed string, and any other value, negative ones included,
                    // goes to the formatted countdown with the number highlighted.
                    if (harvestDay == 0) {
                        GlImage(
                            imageResId = R.drawable.icon_startharvest,
                            modifier = Modifier.size(16.dp)
                        )
                        // Uses the default text style, unlike the labelMedium used by the other
                        // two harvest branches.
                        Text(text = R.string.mygarden_start_harvesting.sr)
                    } else {
                        GlImage(
                            imageResId = R.drawable.icon_harvesttime,
                            modifier = Modifier.size(16.dp)
                        )
                        if (harvestDay == 1) {
                            Text(R.string.growit_growinglist_harvestday_title.sr, style = MaterialTheme.typography.labelMedium)
                        } else {
                            // The number is converted to text once for the format and again for
                            // the span search. For example, harvestDay 12 looks for "12" and
                            // styles its first occurrence across 2 characters in bold primary.
                            val title = stringResource(R.string.growit_growinglist_harvesttime_title, harvestDay.toString())
                            Text(
                                text = buildAnnotatedString {
                                    this.append(title)
                                    this.addStyle(
                                        style = SpanStyle(
                                            color = MaterialTheme.colorScheme.primary,
                                            fontWeight = FontWeight.W800
                                        ),
                                        start = title.indexOf(harvestDay.toString()),
                                        end = title.indexOf(harvestDay.toString()) + harvestDay.toString().length
                                    )
                                },
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                    }
                }
            }
            // Same overlay as in PlanningCard: drawn after the Column so the icon sits on top at
            // the top-right corner.
            Box(modifier = Modifier.align(Alignment.TopEnd)) {
                IconButton(
                    onClick = remember(menuState) { { menuState.visible = true } }
                ) {
                    GrowingCardMenuIcon()
                }
                DeleteMenu(visibleSate = menuState, onDeleteClick = onDeleteClick)
            }
        }
    }
}

@Preview
@Composable
private fun PlanningEmptyPreview() {
    MyGardenEmpty(
        modifier = Modifier.fillMaxSize(),
        navController = rememberNavController(),
        title = R.string.growit_mygarden_planing_noplant_title.sr,
        desc = R.string.mygarden_nodata1_wishlist.sr
    )
}

/**
 * Empty-state view: an illustration, a centered title and description, and one button that opens
 * AddPlantMenu; navController is not used here and is only passed on to that menu.
 */
@Composable
fun MyGardenEmpty(
    modifier: Modifier,
    navController: NavController,
    title: String,
    desc: String,
) {
    val menuState = rememberVisibleSate(false)
    // spacedBy with CenterVertically keeps 20dp gaps and centers the whole group in whatever
    // height the caller's modifier gives, for example the full screen with fillMaxSize.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
        // The image is cropped to fill the fixed 120 by 68 dp box instead of being scaled to fit
        // inside it.
        GlImage(
            imageData = R.drawable.img_noplant,
            modifier = Modifier.width(120.dp).height(68.dp),
            contentScale = ContentScale.Crop
        )
        // The 32dp horizontal padding keeps both texts off the screen edges, and fillMaxWidth lets
        // TextAlign.Center center them across that width.
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp), verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
            ResizableText(text = title, modifier = Modifier.fillMaxWidth(), style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
            ResizableText(text = desc, modifier = Modifier.fillMaxWidth(), color = GlTextColor.color999999(), style = MaterialTheme.typography.labelMedium, textAlign = TextAlign.Center)
        }
        Box(modifier = Modifier) {
            // The button is 272dp wide, and the same value is passed to the menu below as minWidth
            // so the two match.
            Button(onClick = remember(menuState) { { menuState.visible = true } }, modifier = Modifier.width(272.dp)) {
                EmptyButtonLabel()
            }
            // Shares menuState with the button above, so the menu's visibility comes from the
            // button's click; the Box holds both as siblings under one parent.
            AddPlantMenu(visibleSate = menuState, navController, minWidth = 272.dp)
        }
    }
}
