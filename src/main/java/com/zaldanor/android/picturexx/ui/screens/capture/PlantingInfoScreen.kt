/*
 * Shows a plant picked during capture and collects its planting details before the plant is added
 * to the garden. PlantingInfoScreen picks one PlantingInfoScreenEntity as uiState, either rebuilt
 * from a CmsName cached under the back-stack key "cmsNameUid" or the one passed in, and renders it
 * as a header image, a title, a row of similar types and two detail cards. Taps on the cards only
 * set VisibleSate flags; Dialogs reads those flags to show bottom sheets that write the user's
 * choices straight into uiState fields. The Next button and the smart-reminders sheet hand that
 * same uiState to the add flow, where addPlant requests push permission, shows the loading dialog
 * and runs addPlantRequest on the IO dispatcher.
 */
package com.zaldanor.android.picturexx.ui.screens.capture

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.compose.extensions.getSr
import com.zaldanor.android.compose.ui.GlImage
import com.zaldanor.android.compose.ui.GlVerticalLinearGradient
import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.PlantingInfoScreenEntity
import com.zaldanor.android.picturexx.extensions.formatMonthAndDay
import com.zaldanor.android.picturexx.manager.CmsNameCacheManager
import com.zaldanor.android.picturexx.manager.PushManager
import com.zaldanor.android.picturexx.ui.components.GrowthCard
import com.zaldanor.android.picturexx.ui.components.PlantInfoNextBottom
import com.zaldanor.android.picturexx.ui.components.PlantInfoTitle
import com.zaldanor.android.picturexx.ui.components.PlantingCard
import com.zaldanor.android.picturexx.ui.components.PlantingInfoTips
import com.zaldanor.android.picturexx.ui.components.SingleTitle
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.dialog.GrowthStageBottomSheetDialog
import com.zaldanor.android.picturexx.ui.screens.dialog.LoadingDialog
import com.zaldanor.android.picturexx.ui.screens.dialog.MonthAndDayAndYearBottomSheet
import com.zaldanor.android.picturexx.ui.screens.dialog.PlaceBottomSheetDialog
import com.zaldanor.android.picturexx.ui.screens.dialog.SmartRemindersBottomSheetDialog
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.awaitFrame
import java.io.File
import java.io.InputStreamReader
import java.util.Date
import org.json.JSONObject

/**
 * Preview that builds the screen from a sample CmsName parsed from a raw JSON resource, with view
 * models constructed directly rather than through an activity's ViewModelStore.
 */
@Preview
@Composable
private fun PlantingInfoScreenPreview() {
    val context = LocalContext.current
    AppContext.pushContext(context)
    val navController = rememberNavController()
    val itemId = 1L
    // Reads the whole raw resource as UTF-8 text; use closes the reader even if reading throws.
    val cmsname = InputStreamReader(context.resources.openRawResource(R.raw.debug_cmsname), Charsets.UTF_8).use { it.readText() }
    PlantingInfoScreen(
        navController,
        PlantingInfoScreenEntity(
            itemId,
            CmsName(JSONObject(cmsname)),
            null,
            "uid",
            null,
            originalFile = File("")
        ),
        MyGardenViewModel(),
        CaptureViewModel(),
    )
}

/**
 * Both default view models are scoped to the hosting activity, so they are shared with other
 * screens in it; the cast throws ClassCastException when LocalContext is not a ComponentActivity.
 */
@Composable
fun PlantingInfoScreen(
    navHostController: NavHostController,
    plantingInfoUiSate: PlantingInfoScreenEntity,
    myGardenViewModel: MyGardenViewModel = viewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity),
    captureViewModel: CaptureViewModel = viewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity)
) {

    // Null when there is no current entry or the key was never set, in which case the cache lookup
    // below decides the fallback.
    val cmsNameUid = navHostController.currentBackStackEntry?.savedStateHandle?.get<String>("cmsNameUid")
    // Keyed on both inputs, so a new entity is built only when one of them changes. A cache hit
    // keeps only itemId and originalFile and passes null for the other three fields; edits made
    // through the dialogs live on the remembered instance and are not copied into a rebuilt one.
    val uiState = remember(plantingInfoUiSate, cmsNameUid) {
        val name = CmsNameCacheManager.get(cmsNameUid)
        if (name != null) PlantingInfoScreenEntity(
            plantingInfoUiSate.itemId,
            name,
            null,
            null,
            null,
            originalFile = plantingInfoUiSate.originalFile
        ) else plantingInfoUiSate
    }


    val context = LocalContext.current
    val scroll = rememberScrollState()
    // Each flag is owned here and passed to exactly one dialog; setting visible to true from a
    // click is what opens that sheet.
    val plantingDataDialogVisible = rememberVisibleSate(false)
    val lastWateringDialogVisible = rememberVisibleSate(false)
    val placeDialogVisible = rememberVisibleSate(false)
    val growthStageDialogVisible = rememberVisibleSate(false)
    val loadingDialogVisibleSate = rememberVisibleSate(false)
    val smartReminderDialogVisible = rememberVisibleSate(false)
    // Only the bottom inset is applied; top is forced to 0 so the header image reaches the top
    // edge.
    Scaffold { padding ->
        Column(
            Modifier
                .padding(
                    top = 0.dp,
                    bottom = padding.calculateBottomPadding()
                )
                .fillMaxSize()
        ) {

            // weight(1f) gives this Box whatever height PlantInfoNextBottom leaves, keeping the
            // button fixed below the scrolling content.
            Box(Modifier.weight(1f)) {
                // Drawn first, so the scrolling column below is layered on top of the 220dp image.
                GlImage(uiState.selectedHeaderImage, Modifier
                    .fillMaxWidth()
                    .height(220.dp))
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scroll)
                ) {
                    // The 200dp top padding makes the title start 20dp above the image's bottom
                    // edge (220 - 200), so it overlaps the header and scrolls up over it.
                    PlantInfoTitle(
                        uiState.selectedName,
                        Modifier
                            .padding(top = 200.dp)
                            .fillMaxWidth()
                    )

                    // An opaque background so the cards hide the header image as they scroll over
                    // it.
                    Column(Modifier.background(color = MaterialTheme.colorScheme.background)) {
                        // A null or empty similarList hides both the section title and the row.
                        if (uiState.similarList?.isNotEmpty() == true) {
                            SingleTitle(
                                Modifier.padding(16.dp),
                                title = getSr(R.string.growit_detailpage_mid_type_title)
                            )

                            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                                // SimilarTypesRowContent returns a function that is applied at
                                // once to this LazyListScope to emit the row's items.
                                SimilarTypesRowContent(uiState)(this)
                            }
                        }

                        // Card clicks only raise the matching dialog flags; the shown texts are
                        // re-read from uiState on each recomposition.
                        PlantingCard(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                                .fillMaxWidth(),
                            uiState.platingDate.formatMonthAndDay(),
                            { plantingDataDialogVisible.visible = true },
                            getSr(uiState.getPlaceName()),
                            { placeDialogVisible.visible = true }
                        )
                        GrowthCard(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                                .fillMaxWidth(),
                            growthStage = getSr(uiState.getGrowStageName()),
                            onGrowthStageClick = { growthStageDialogVisible.visible = true },
                            lastWatering = uiState.lastWateringDate.formatMonthAndDay(),
                            onLastWateringClick = { lastWateringDialogVisible.visible = true }
                        )

                        PlantingInfoTips(Modifier
                            .padding(24.dp)
                            .fillMaxWidth())
                    }
                }

                // A 40dp strip at the bottom of the Box that fades the scrolling content into the
                // surface color just above the button.
                val gradientModifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .align(Alignment.BottomCenter)
                GlVerticalLinearGradient(
                    Color.Transparent, MaterialTheme.colorScheme.surface,
                    gradientModifier
                )
            }
            // A new OnAddPlantClick handler is built and invoked on every click, always with the
            // current uiState and dialog flags.
            PlantInfoNextBottom(
                Modifier.fillMaxWidth(),
                onNextClick = {
                    OnAddPlantClick(
                        context,
                        loadingDialogVisibleSate,
                        myGardenViewModel,
                        uiState,
                        navHostController,
                        captureViewModel,
                        smartReminderDialogVisible
                    )()
                },
                onChangeClick = NavigateToSearchPlantingInfo(navHostController)
            )
        }
    }

    // Called outside the Scaffold, so the sheets are not laid out inside its padded column.
    Dialogs(
        placeDialogVisible = placeDialogVisible,
        uiState = uiState,
        growthStageDialogVisible = growthStageDialogVisible,
        plantingDataDialogVisible = plantingDataDialogVisible,
        lastWateringDialogVisible = lastWateringDialogVisible,
        loadingDialogVisibleSate = loadingDialogVisibleSate
    )

    // The sheet's callback runs the add flow; context must be a ComponentActivity here as well.
    SmartRemindersBottomSheetDialog(smartReminderDialogVisible) {
        addPlant(context as ComponentActivity, loadingDialogVisibleSate, myGardenViewModel, uiState, navHostController, captureViewModel)
    }

    // Scroll to the bottom shortly after the first frame is drawn
    LaunchedEffect(Unit) {
        // Waits for a frame so the column has been measured and the scroll range is known before
        // scrolling.
        awaitFrame()
        delay(500)
        // Scrolling is clamped to the measured maximum, so Int.MAX_VALUE animates to the bottom.
        // LaunchedEffect(Unit) runs this once each time the screen enters composition.
        scroll.animateScrollTo(Int.MAX_VALUE)
    }
}

/**
 * Nothing happens until PushManager invokes the callback. The CoroutineScope is created fresh and
 * not tied to the screen, so the request keeps running if the screen leaves composition.
 */
internal fun addPlant(
    activity: ComponentActivity,
    loadingDialogVisibleSate: VisibleSate,
    myGardenViewModel: MyGardenViewModel,
    uiState: PlantingInfoScreenEntity,
    navHostController: NavHostController,
    captureViewModel: CaptureViewModel
) {
    PushManager.requestPushPermission(activity) {
        // The loading flag is raised before the coroutine starts, so the dialog is already visible
        // while addPlantRequest runs.
        loadingDialogVisibleSate.visible = true
        CoroutineScope(Dispatchers.IO).launch {
            addPlantRequest(
                activity,
                uiState,
                myGardenViewModel,
                loadingDialogVisibleSate,
                navHostController,
                captureViewModel
            )
        }
    }
}



/**
 * Each sheet is bound to one flag and writes its result directly into a mutable uiState field,
 * which is the state the add flow later reads.
 */
@Composable
private fun Dialogs(
    placeDialogVisible: VisibleSate,
    uiState: PlantingInfoScreenEntity,
    growthStageDialogVisible: VisibleSate,
    plantingDataDialogVisible: VisibleSate,
    lastWateringDialogVisible: VisibleSate,
    loadingDialogVisibleSate: VisibleSate
) {
    // Computed once while Dialogs stays in composition: the current year minus 10, with 0 passed
    // for both of the remaining arguments.
    val minData = remember {
        GrowItDateUtils.getDate(GrowItDateUtils.getYear(Date()) - 10, 0, 0)
    }

    // Keyed on the millisecond value rather than the Date object, so picking a new planting date
    // refreshes the lower bound used by the watering picker.
    val newDate = remember(uiState.platingDate.time) {
        uiState.platingDate
    }
    PlaceBottomSheetDialog(visibleSate = placeDialogVisible, uiState.place) {
        uiState.place = it
    }
    GrowthStageBottomSheetDialog(
        visibleSate = growthStageDialogVisible,
        uiState.growthStage
    ) {
        uiState.growthStage = it
    }
    // The planting date may range from minData up to the moment of this recomposition.
    MonthAndDayAndYearBottomSheet(
        visibleSate = plantingDataDialogVisible,
        selectDate = uiState.platingDate,
        min = minData,
        max = Date()
    ) {
        uiState.platingDate = it
    }

    // The last watering date is bounded below by the planting date, so it cannot be picked earlier
    // than planting.
    MonthAndDayAndYearBottomSheet(
        visibleSate = lastWateringDialogVisible,
        selectDate = uiState.lastWateringDate,
        min = newDate,
        max = Date()
    ) {
        uiState.lastWateringDate = it
    }

    LoadingDialog(loadingDialogVisibleSate)
}
