/*
 * Shows a plant's detail page by loading its data through CmsViewModel and rendering the result in
 * a web view whose JS calls are handled natively. CmsDetailScreen gathers several pieces of screen
 * state and hands them down: the detail request, the planning entry whose uid matches, whether the
 * bottom bar is visible, and whether the plant-details sheet is open. Webview loads the static
 * page, wires the JS bridge and injects startup parameters taken from the detail result. A back
 * press bumps a counter and goes through the rating check before the back stack is popped.
 */
package com.zaldanor.android.picturexx.ui.screens.cms

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zaldanor.android.picturexx.business.R
import com.zaldanor.android.picturexx.entity.PlanningEntity
import com.zaldanor.android.picturexx.entity.PlantSettingInfo
import com.zaldanor.android.picturexx.entity.SearchDetailEntity
import com.zaldanor.android.picturexx.entity.SetPlantDetailsEntity
import com.zaldanor.android.picturexx.enums.GrowItPage
import com.zaldanor.android.picturexx.extensions.getGrowStage
import com.zaldanor.android.picturexx.extensions.getPlantingPlace
import com.zaldanor.android.picturexx.extensions.getUrl
import com.zaldanor.android.picturexx.manager.LocationManager
import com.zaldanor.android.picturexx.manager.PlanningManager
import com.zaldanor.android.picturexx.manager.RatingManager
import com.zaldanor.android.picturexx.ui.components.GlWebview
import com.zaldanor.android.picturexx.ui.components.GrowItLoading
import com.zaldanor.android.picturexx.ui.components.PlantingAndGrowingBar
import com.zaldanor.android.picturexx.ui.components.state.VisibleSate
import com.zaldanor.android.picturexx.ui.components.state.rememberVisibleSate
import com.zaldanor.android.picturexx.ui.screens.dialog.SetPlantDetailsBottomSheetDialog
import com.zaldanor.android.picturexx.js.jsmethod.CmsDetailJsMethod
import com.zaldanor.android.picturexx.js.jsmethod.GrowItCommonJsMethod
import com.zaldanor.android.picturexx.utils.GrowItDateUtils
import com.zaldanor.android.picturexx.utils.GrowItSp
import com.zaldanor.android.picturexx.viewmodel.CmsViewModel
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import com.zaldanor.android.picturexx.ui.Screen
import com.zaldanor.android.ui.base.RuntimePermissionActivity
import com.zaldanor.base.activity.CommonActivity
import com.zaldanor.base.entity.RequestResult
import com.zaldanor.base.widget.webview.JsbWebView
import com.zaldanor.base.widget.webview.MediatorJsMethod
import com.zaldanor.base.widget.webview.entity.MethodInvoke
import com.zaldanor.component.generatedAPI.kotlinAPI.cms.CmsName
import com.zaldanor.network.model.Status
import com.zaldanor.utils.ui.ToastUtils
import com.evberia.generatedAPI.kotlinAPI.enums.PlantType
import com.evberia.generatedAPI.kotlinAPI.garden.Plant
import java.util.Date

@Composable
fun CmsDetailScreen(
    navController: NavController,
    uid: String,
    from: GrowItPage,
    plant: Plant?,
    model: CmsViewModel = viewModel(),
    myGardenViewModel: MyGardenViewModel
) {

    val activity = LocalContext.current as CommonActivity
    // Every back press is intercepted here; the screen is popped only from the onDismiss callback
    // handed to RatingManager.
    BackHandler(true) {
        // The counter is raised on each back press, before the rating check runs.
        GrowItSp.addDetailOpenCount()
        RatingManager.showRatingDialogIfCan(
            RatingManager.FROM_DETAIL,
            activity,
            onDismiss = {
                navController.popBackStack()
            }
        )
    }
    // This one state is shared by the bar's growing click, which opens the sheet, and by
    // SetPlantDetailsBottomSheetDialog below.
    val visibleGrowItDialog = rememberVisibleSate(false)
    // Today's day and month are computed on every recomposition and passed along with the
    // care-guide location; the returned State is read as detail.value further down.
    val detail =
        model.getDetail(
            uid,
            LocationManager.careGuideLocation,
            GrowItDateUtils.getDay(Date()),
            GrowItDateUtils.getDateMonthEnum(Date()),
            plant
        )
    // Null while the planning list is unloaded or holds no entry with this uid; a non-null entry
    // marks the plant as planned and turns the bar click into a removal.
    val planningEntity: PlanningEntity? =
        PlanningManager.planningListLiveData.observeAsState().let { data ->
            remember(data.value) {
                // The remember is keyed on the list value, so the uid search runs again only when
                // the observed list changes.
                data.value?.firstOrNull { it.uid == uid }
            }
        }
    // The bar starts visible only when the screen was opened without a plant. Because the remember
    // has no key, the initial value is fixed; the only later change hides the bar after a
    // successful create.
    var visibleBottomBar by remember { mutableStateOf(plant == null) }

    Scaffold {
        // Only the Scaffold's bottom inset is applied, and the top padding is zero.
        GrowItLoading(
            Modifier.padding(top = 0.dp, bottom = it.calculateBottomPadding()),
            detail.value,
            {},
        ) {
            // Nothing inside the loading wrapper is drawn until the detail carries a cmsName.
            val cmsName = detail.value.data?.cmsName
            if (cmsName != null) {
                // Keyed on plant alone, so the CMS fallbacks are captured at the first composition
                // that has a cmsName. For example, with plant null the planting date is now, the
                // image and names come from cmsName, and a missing value becomes an empty string.
                // lastWateringDate is always the current time.
                val uiEntity = remember(plant) {
                    SetPlantDetailsEntity(
                        PlantSettingInfo(
                            plantingDate = plant?.plantedAt ?: Date(),
                            place = getPlantingPlace(plant),
                            growthStage = getGrowStage(plant),
                            lastWateringDate = Date(),
                            imageUrl = plant?.imageUrl
                                ?: detail.value.data?.cmsName?.mainImage?.imageUrl
                                ?: "",
                            name = plant?.nickname
                                ?: detail.value.data?.cmsName?.name?.preferredName ?: "",
                            latinName = plant?.latinName
                                ?: detail.value.data?.cmsName?.name?.latinName ?: ""
                        )
                    )
                }


                Box(contentAlignment = Alignment.TopStart) {
                    // The web view fills the Box, and the bar is drawn over its bottom edge.
                    Webview(
                        cmsName,
                        activity,
                        from,
                        navController,
                        plant,
                        uiEntity,
                        detail
                    )
                    if (visibleBottomBar) {
                        PlantingAndGrowingBar(
                            Modifier.align(Alignment.BottomCenter),
                            planningEntity != null,
                            onPlatingClick = {
                                if (planningEntity != null) {
                                    // The toast is shown before the removal call is made, so it
                                    // does not reflect the outcome of that call.
                                    ToastUtils.showSuccess(R.string.growit_detailspage_remove_toast)
                                    // The entry is removed by its own id rather than by uid, with
                                    // the WISHLIST type.
                                    PlanningManager.removePlanning(
                                        planningEntity.id, PlantType.WISHLIST
                                    )
                                } else {
                                    ToastUtils.showSuccess(R.string.growit_detailspage_added_toast)
                                    PlanningManager.addPlanning(
                                        // Planned plants go on the wishlist (the message is built as PLANTED).
                                        uiEntity.toCreatePlantMessage(uid).apply { plantType = PlantType.WISHLIST }
                                    )
                                }
                            },
                            onGrowingClick = remember(visibleGrowItDialog) {
                                { visibleGrowItDialog.visible = true }
                            }
                        )
                    }

                }
                // The sheet is composed whether or not the bar is visible. Only Status.SUCCESS
                // hides the bar; any other status leaves it on screen.
                SetPlantDetailsBottomSheetDialog(
                    visibleSate = visibleGrowItDialog,
                    myGardenViewModel,
                    uid,
                    uiEntity,
                    // Hide the bottom bar once the plant has been added successfully.
                    onCreatedDone = { if (it == Status.SUCCESS) visibleBottomBar = false }
                )
            }
        }
    }


}

/**
 * Loads the CMS static page in a full-size web view and sends each JS method call to a newly built
 * mediator that merges the common and detail-specific handlers. The values it captures, such as
 * plant, uiEntity and navController, come from the composition that created the bridge. Startup
 * parameters are read from the detail result when the set-up block runs.
 */
@Composable
private fun Webview(
    name: CmsName,
    activity: RuntimePermissionActivity,
    from: GrowItPage,
    navController: NavController,
    plant: Plant?,
    uiEntity: SetPlantDetailsEntity,
    detail: State<RequestResult<SearchDetailEntity?>>,
) {
    val cmsStaticUrl = name.cmsStaticUrl
    // If there is no static URL, an empty string is loaded.
    val url = cmsStaticUrl?.getUrl(activity) ?: ""
    GlWebview(
        Modifier.fillMaxSize(),
        url,
        true
    ) {
        it.initJsb(mutableSetOf("*"), object : JsbWebView.MethodListener {
            override fun jsInvoke(methodInvoke: MethodInvoke, methodCallback: JsbWebView.MethodCallback?) {
                // The mediator is rebuilt for each invocation and then asked to handle that single
                // call.
                MediatorJsMethod(activity, methodName = "searchDetail").apply {
                    val cmsDetailJsMethod = CmsDetailJsMethod(
                        activity, from, navController,
                        {
                            // Navigation to the set-plant-detail screen happens only when a plant
                            // with a plantId is present; otherwise the callback does nothing.
                            plant?.plantId?.let {
                                Screen.SetPlantDetailScreen.navigate(
                                    navController, it, uiEntity.plantSettingInfo
                                )
                            }
                        }
                    )
                    this.mergeJsMethod(
                        GrowItCommonJsMethod(activity, from, navController),
                        cmsDetailJsMethod,
                    )
                }.invoke(methodInvoke, methodCallback)
            }

        })
        // The injected params come from the current detail value, and an empty map is used when
        // the data or its startParams are null.
        it.setInjectStartupParams(
            detail.value.data?.startParams?.startParamsMap ?: mutableMapOf()
        )

    }
}
