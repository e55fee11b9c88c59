/*
 * Builds the diagnose landing screen: an auto-diagnose card, then a title and a horizontal row of
 * common disease categories, all inside a vertically scrolling column. Feed data comes from the
 * diagnose view model and is grouped once per result. Each group becomes a tappable item that
 * opens the common-diseases route for its category. The card goes through a permission check
 * before it resets the capture view model and opens the capture route.
 */
package com.zaldanor.android.picturexx.ui.screens.diagnose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.zaldanor.android.compose.extensions.sr
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.picturexx.ui.components.AutoDiagnoseCard
import com.zaldanor.android.picturexx.ui.components.CommonDiseasesItem
import com.zaldanor.android.picturexx.ui.components.SingleTitle
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.DiagnoseViewModel
import com.zaldanor.android.ui.base.BaseActivity
import com.zaldanor.base.entity.RequestResult
import com.zaldanor.utils.permission.PermissionUtils
import com.evberia.generatedAPI.kotlinAPI.diagnosis.DiseaseFeeds

/**
 * The controller defaults to a new remembered one, so callers must pass the controller that hosts
 * these routes for navigation to reach them.
 */
@Composable
fun DiagnosePage(
    controller: NavHostController = rememberNavController(),
    diagnoseViewModel: DiagnoseViewModel,
    diagnoseCaptureViewModel: DiagnoseCaptureViewModel
) {
    // The cast throws ClassCastException unless the page is hosted in a BaseActivity.
    val activity = LocalContext.current as BaseActivity
    // For example, 1080 px at density 2.625 is about 411dp, giving a 328dp card; a 320dp screen
    // gives 320 - 32 = 288dp.
    val screenWidth = with(LocalDensity.current) {
        LocalContext.current.resources.displayMetrics.widthPixels.toDp()
    }
    // Card is at most 328dp wide, leaving 16dp margin on each side on narrow screens
    val cardWidth = min(328.dp, screenWidth - 16.dp * 2)

    // Reads the view model's current value on every composition, so feeds that arrive later
    // recompose this page. The cast assumes the value is a RequestResult of a disease feed list.
    val diseaseFeedsResult =
        diagnoseViewModel.diseaseFeedsMessageResult.value as RequestResult<List<DiseaseFeeds>?>

    // Keyed on the result, so grouping reruns only when a different result arrives; null data is
    // grouped as an empty list, leaving the row empty.
    val diseaseFeedsList = remember(diseaseFeedsResult) {
        diagnoseViewModel.groupDiseases(diseaseFeedsResult.data ?: arrayListOf())
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AutoDiagnoseCard(
            modifier = Modifier
                .padding(top = 16.dp)
                .width(cardWidth)
        ) {
            // The reset and the navigation run only when the permission utility invokes this
            // callback.
            PermissionUtils.checkPermission(activity, 65289) {
                // Reset runs before navigate, so its effect is in place before the capture screen
                // composes.
                diagnoseCaptureViewModel.reset()
                controller.navigate(Screen.DiagnoseCapture.route)
            }
        }

        SingleTitle(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 40.dp)
                .fillMaxWidth(),
            title = R.string.food_commondiseases_title.sr,
        )

        LazyRow(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Only the first item gets 16dp start padding and only the last gets 16dp end padding.
            // With three items, index 0 gets start 16, index 2 gets end 16 and index 1 gets
            // neither. A single item gets both.
            items(diseaseFeedsList.size) { index ->
                val categoryFeeds = diseaseFeedsList[index]
                // A missing thumbnail URL or category name falls back to an empty string.
                CommonDiseasesItem(
                    modifier = Modifier
                        .padding(
                            start = if (index == 0) 16.dp else 0.dp,
                            end = if (index == diseaseFeedsList.size - 1) 16.dp else 0.dp
                        )
                        .width(148.dp),
                    imageUrl = categoryFeeds.thumbnailImageUrl ?: "",
                    title = categoryFeeds.diseaseCategory?.categoryName ?: ""
                ) {
                    // The nullable category id is passed to createRoute unchanged.
                    controller.navigate(
                        Screen.CommonDiseases.createRoute(
                            categoryFeeds.diseaseCategory?.categoryId,
                        )
                    )
                }
            }
        }
    }

}
