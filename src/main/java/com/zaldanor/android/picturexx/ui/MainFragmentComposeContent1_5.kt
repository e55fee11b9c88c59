/*
 * Registers each destination of the main navigation graph on the NavGraphBuilder that NavHost
 * passes in. Each composable call pairs a Screen route with the screen it shows, reads any
 * arguments from the back stack entry's bundle, and passes on the shared navController. The view
 * models come from the constructor, so every destination that takes one gets the same instance,
 * and a screen can read state that an earlier screen stored.
 */
package com.zaldanor.android.picturexx.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.zaldanor.android.picturexx.viewmodel.CaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.DiagnoseCaptureViewModel
import com.zaldanor.android.picturexx.viewmodel.MyGardenViewModel
import kotlin.jvm.internal.Lambda

internal class MainFragmentComposeContent1_5(
    private val navController: NavHostController,
    private val diagnoseCaptureViewModel: DiagnoseCaptureViewModel,
    private val captureViewModel: CaptureViewModel,
    private val myGardenViewModel: MyGardenViewModel,
) : Lambda<Unit>(1), Function1<NavGraphBuilder, Unit> {
    override fun invoke(navHost: NavGraphBuilder) {
        // Each content lambda receives the NavBackStackEntry as it. Its arguments bundle may be
        // null, so the argument reads below are null-safe and fall back to defaults.
        navHost.composable(
            Screen.Main.route,
            content = {
                MainView(navController)
            },
            arguments = Screen.Main.navArguments
        )
        navHost.composable(
            Screen.AllFeaturedCollections.route,
            content = {
                AllFeaturedCollections(navController)
            },
            arguments = Screen.Main.navArguments
        )
        // SimpleWebview declares no argument list, so web_url is read as a plain string and
        // becomes an empty URL when absent.
        navHost.composable(
            Screen.SimpleWebview.route,
            content = {
                val webUrl = it.arguments?.getString("web_url") ?: ""
                SimpleWebviewView(navController, webUrl)
            }
        )
        // The route must carry a numeric string. For example, "3" gives 3, but a missing argument
        // becomes "", and that or any non-digit text makes toInt() throw NumberFormatException.
        navHost.composable(
            Screen.CommonDiseases.route,
            content = {
                val arguments = it.arguments?.getString(Screen.CommonDiseases.param1) ?: ""
                CommonDiseasesView(navController, arguments.toInt())
            },
            arguments = Screen.CommonDiseases.navArguments
        )
        // DiagnoseCapture and DiagnoseCaptureLoading get the same diagnoseCaptureViewModel, so the
        // loading screen sees what the capture screen stored. Both pass param1 on as a raw string.
        navHost.composable(
            Screen.DiagnoseCapture.route,
            content = {
                val arguments = it.arguments?.getString(Screen.DiagnoseCapture.param1) ?: ""
                DiagnoseCaptureView(navController, diagnoseCaptureViewModel, arguments)
            },
            arguments = Screen.DiagnoseCapture.navArguments
        )
        navHost.composable(
            Screen.DiagnoseCaptureLoading.route,
            content = {
                val arguments =
                    it.arguments?.getString(Screen.DiagnoseCaptureLoading.param1) ?: ""
                DiagnoseCaptureLoadingView(navController, diagnoseCaptureViewModel, arguments)
            },
            arguments = Screen.DiagnoseCaptureLoading.navArguments
        )
        // Two numbers are parsed here, a feedback id and a disease index, and both must be
        // numeric. For example, "7" and "0" open feedback 7 at index 0.
        navHost.composable(
            Screen.DiseasesDetail.route,
            content = {
                val feedbackId = it.arguments?.getString(
                    Screen.DiseasesDetail.param1
                ) ?: ""
                val indexArguments: String =
                    it.arguments?.getString(Screen.DiagnoseCaptureLoading.param2) ?: ""
                DiagnoseCaptureDetailView(
                    navController,
                    feedbackId.toInt(),
                    diseaseIndex = indexArguments.toInt()
                )
            },
            arguments = Screen.DiseasesDetail.navArguments
        )
        // The type is chosen by a string match: only an argument equal to
        // DiagnoseType.Diseases.value.toString() selects Diseases, and any other string selects
        // Pest. param3 holds the feedback id and must be numeric.
        navHost.composable(
            Screen.DiseasesDetail2.route,
            content = {
                val argumentType = it.arguments?.getString(
                    Screen.DiseasesDetail2.param2
                ) ?: DiagnoseType.Diseases.value
                val feedbackId = it.arguments?.getString(
                    Screen.DiseasesDetail2.param3
                ) ?: ""
                DiagnoseCaptureDetailView2(
                    navController,
                    feedbackId.toInt(),
                    type = if (argumentType == DiagnoseType.Diseases.value.toString()) DiagnoseType.Diseases else DiagnoseType.Pest
                )
            },
            arguments = Screen.DiseasesDetail2.navArguments
        )
        // Both capture screens start with newImageUri = null, so neither receives an image through
        // the route.
        navHost.composable(
            Screen.Capture.route,
            content = {
                CaptureView(newImageUri = null, navController)
            },
            arguments = Screen.Capture.navArguments
        )
        navHost.composable(
            Screen.CaptureLoading.route,
            content = {
                CaptureLoadingView(newImageUri = null, navController)
            },
            arguments = Screen.CaptureLoading.navArguments
        )
        // PlantingInfo and RecognizeDetail share captureViewModel. popBack removes only the top
        // back stack entry.
        navHost.composable(
            Screen.PlantingInfo.route,
            content = {
                PlantingInfoView(captureViewModel, popBack = { navController.popBackStack() })
            },
            arguments = Screen.PlantingInfo.navArguments
        )
        // close pops back to the Capture entry with inclusive = false, so Capture stays and
        // becomes visible. recapture navigates up first and only then calls clearState(), so the
        // screen it returns to sees cleared captureViewModel state.
        navHost.composable(
            Screen.RecognizeDetail.route,
            content = {
                RecognizeDetailView(
                    captureViewModel,
                    popBack = { navController.popBackStack() },
                    close = {
                        navController.popBackStack(Screen.Capture.route, false)
                    },
                    back = { navController.navigateUp() },
                    recapture = {
                        navController.navigateUp()
                        captureViewModel.clearState()
                    }
                )
            }
        )
        // Search uses the same close rule as RecognizeDetail and returns to Capture without
        // removing it.
        navHost.composable(
            Screen.Search.route,
            content = {
                SearchView(
                    navController,
                    onBack = { navController.popBackStack() },
                    close = {
                        navController.popBackStack(Screen.Capture.route, false)
                    }
                )
            },
            arguments = Screen.Search.navArguments
        )
        navHost.composable(
            Screen.CmsDetail.route,
            content = {
                CmsDetailView(
                    myGardenViewModel,
                    onBack = { navController.popBackStack() }
                )
            }
        )
        // This id is read with getInt, unlike the string reads above. A null bundle or a missing
        // key gives 0.
        navHost.composable(
            Screen.CmsStaticDetail.route,
            content = {
                CmsStaticDetailView(
                    navController,
                    cns_static_id = it.arguments?.getInt(Screen.CmsStaticDetail.param1) ?: 0
                )
            },
            arguments = Screen.CmsStaticDetail.navArguments
        )
        // The last three destinations take no arguments and receive only navController.
        navHost.composable(Screen.ExploreWebview.route, content = {
            ExploreWebViewScreen(navController)
        })
        navHost.composable(Screen.InsightsScreen.route, content = {
            InsightsScreen(navController)
        })
        navHost.composable(Screen.SetPlantDetailScreen.route, content = {
            SetPlantDetailScreen(navController)
        })
    }
}
